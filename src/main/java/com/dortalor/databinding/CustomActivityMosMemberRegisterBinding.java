/*
 * Declares typed view handles for the custom_activity_mos_member_register layout and the static
 * methods that produce them. Both inflate paths end in ViewDataBinding.inflateInternal with that
 * layout id. Both bind paths cast what the library builds for an existing view. The overloads that
 * take no component use DataBindingUtil.getDefaultComponent(). The constructor stores the fifteen
 * views handed over by CustomActivityMosMemberRegisterBindingImpl, which also implements the
 * abstract binding methods.
 */
package com.dortalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.google.android.material.appbar.AppBarLayout;
import com.dortalor.R;

/**
 * The fields are public and final and assigned only in the constructor, so each keeps the view it
 * was given for the binding's lifetime.
 */
public abstract class CustomActivityMosMemberRegisterBinding extends ViewDataBinding {
  @NonNull
  public final AHBottomNavigation ahBottomNavigation;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final EditText mosRegisterBirth;

  @NonNull
  public final Button mosRegisterContract;

  @NonNull
  public final EditText mosRegisterMailAddress;

  @NonNull
  public final EditText mosRegisterMailAddressConfirm;

  @NonNull
  public final EditText mosRegisterNickname;

  @NonNull
  public final EditText mosRegisterPassword;

  @NonNull
  public final EditText mosRegisterPasswordConfirm;

  @NonNull
  public final AppCompatButton mosRegisterRegisterButton;

  @NonNull
  public final Spinner mosRegisterSpinnerAddress;

  @NonNull
  public final Spinner mosRegisterSpinnerSex;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final SwitchCompat switchEnableAutologin;

  @NonNull
  public final Toolbar toolBar;

  /**
   * This parameter order fixes the order in which the subclass must cast its slots. For example,
   * mosRegisterBirth comes third although its slot is 8. _localFieldCount goes to the superclass
   * unchanged.
   */
  protected CustomActivityMosMemberRegisterBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AHBottomNavigation ahBottomNavigation, AppBarLayout appbar,
      EditText mosRegisterBirth, Button mosRegisterContract, EditText mosRegisterMailAddress,
      EditText mosRegisterMailAddressConfirm, EditText mosRegisterNickname,
      EditText mosRegisterPassword, EditText mosRegisterPasswordConfirm,
      AppCompatButton mosRegisterRegisterButton, Spinner mosRegisterSpinnerAddress,
      Spinner mosRegisterSpinnerSex, SwipeRefreshLayout swipeRefresh,
      SwitchCompat switchEnableAutologin, Toolbar toolBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ahBottomNavigation = ahBottomNavigation;
    this.appbar = appbar;
    this.mosRegisterBirth = mosRegisterBirth;
    this.mosRegisterContract = mosRegisterContract;
    this.mosRegisterMailAddress = mosRegisterMailAddress;
    this.mosRegisterMailAddressConfirm = mosRegisterMailAddressConfirm;
    this.mosRegisterNickname = mosRegisterNickname;
    this.mosRegisterPassword = mosRegisterPassword;
    this.mosRegisterPasswordConfirm = mosRegisterPasswordConfirm;
    this.mosRegisterRegisterButton = mosRegisterRegisterButton;
    this.mosRegisterSpinnerAddress = mosRegisterSpinnerAddress;
    this.mosRegisterSpinnerSex = mosRegisterSpinnerSex;
    this.swipeRefresh = swipeRefresh;
    this.switchEnableAutologin = switchEnableAutologin;
    this.toolBar = toolBar;
  }

  @NonNull
  public static CustomActivityMosMemberRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Delegates to the component form with the default component. When attachToParent is true, the
    // inflated root is added to parent.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CustomActivityMosMemberRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // inflateInternal inflates the register layout and builds its binding. parent serves only for
    // layout params when attachToParent is false.
    return ViewDataBinding.<CustomActivityMosMemberRegisterBinding>inflateInternal(inflater, R.layout.custom_activity_mos_member_register, parent, attachToParent, component);
  }

  @NonNull
  public static CustomActivityMosMemberRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent through the two-argument form.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CustomActivityMosMemberRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false give a detached root without parent layout params.
    return ViewDataBinding.<CustomActivityMosMemberRegisterBinding>inflateInternal(inflater, R.layout.custom_activity_mos_member_register, null, false, component);
  }

  public static CustomActivityMosMemberRegisterBinding bind(@NonNull View view) {
    // Wraps an already inflated view using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CustomActivityMosMemberRegisterBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id picks which binding class the library builds for view. The cast assumes view
    // is the root of this layout.
    return (CustomActivityMosMemberRegisterBinding)bind(component, view, R.layout.custom_activity_mos_member_register);
  }
}
