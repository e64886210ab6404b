/*
 * Declares typed view handles for the custom_activity_mos_login layout and the static methods that
 * create them. The inflate overloads inflate that layout through ViewDataBinding.inflateInternal,
 * and the bind overloads wrap a view that is already inflated. The overloads that take no
 * component pass DataBindingUtil.getDefaultComponent(). The constructor only stores the views it
 * is given. CustomActivityMosLoginBindingImpl supplies those views from its mapped bindings array
 * and implements the abstract binding methods.
 */
package com.dortalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.legacy.widget.Space;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.google.android.material.appbar.AppBarLayout;
import com.dortalor.R;

/**
 * The 17 public view fields are final and assigned once in the constructor, so callers read the
 * widgets without findViewById lookups.
 */
public abstract class CustomActivityMosLoginBinding extends ViewDataBinding {
  @NonNull
  public final AHBottomNavigation ahBottomNavigation;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final ImageButton customBtnMosCardDpoint;

  /**
   * This Space comes from androidx.legacy.widget, so the subclass must cast its slot to that class
   * and not to android.widget.Space.
   */
  @NonNull
  public final Space customSpaceMosCard;

  @NonNull
  public final Button forgotPasswordButton;

  @NonNull
  public final LinearLayout mosLoginInputButtonLayout;

  @NonNull
  public final AppCompatButton mosLoginLoginButton;

  @NonNull
  public final EditText mosLoginMailAddress;

  @NonNull
  public final Button mosLoginNetOrderNotLoginButton;

  @NonNull
  public final TextView mosLoginNetOrderNotLoginText;

  @NonNull
  public final AppCompatButton mosLoginNoRegisterButton;

  @NonNull
  public final EditText mosLoginPassword;

  @NonNull
  public final Button mosLoginProgramLink;

  @NonNull
  public final AppCompatButton mosLoginRegisterButton;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final SwitchCompat switchEnableAutologin;

  @NonNull
  public final Toolbar toolBar;

  protected CustomActivityMosLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AHBottomNavigation ahBottomNavigation, AppBarLayout appbar,
      ImageButton customBtnMosCardDpoint, Space customSpaceMosCard, Button forgotPasswordButton,
      LinearLayout mosLoginInputButtonLayout, AppCompatButton mosLoginLoginButton,
      EditText mosLoginMailAddress, Button mosLoginNetOrderNotLoginButton,
      TextView mosLoginNetOrderNotLoginText, AppCompatButton mosLoginNoRegisterButton,
      EditText mosLoginPassword, Button mosLoginProgramLink, AppCompatButton mosLoginRegisterButton,
      SwipeRefreshLayout swipeRefresh, SwitchCompat switchEnableAutologin, Toolbar toolBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ahBottomNavigation = ahBottomNavigation;
    this.appbar = appbar;
    this.customBtnMosCardDpoint = customBtnMosCardDpoint;
    this.customSpaceMosCard = customSpaceMosCard;
    this.forgotPasswordButton = forgotPasswordButton;
    this.mosLoginInputButtonLayout = mosLoginInputButtonLayout;
    this.mosLoginLoginButton = mosLoginLoginButton;
    this.mosLoginMailAddress = mosLoginMailAddress;
    this.mosLoginNetOrderNotLoginButton = mosLoginNetOrderNotLoginButton;
    this.mosLoginNetOrderNotLoginText = mosLoginNetOrderNotLoginText;
    this.mosLoginNoRegisterButton = mosLoginNoRegisterButton;
    this.mosLoginPassword = mosLoginPassword;
    this.mosLoginProgramLink = mosLoginProgramLink;
    this.mosLoginRegisterButton = mosLoginRegisterButton;
    this.swipeRefresh = swipeRefresh;
    this.switchEnableAutologin = switchEnableAutologin;
    this.toolBar = toolBar;
  }

  @NonNull
  public static CustomActivityMosLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Same as the four-argument form but with the default component. When attachToParent is true,
    // the inflated root is added to parent.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CustomActivityMosLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // inflateInternal inflates R.layout.custom_activity_mos_login and builds the binding for its
    // root. parent still supplies layout params when attachToParent is false.
    return ViewDataBinding.<CustomActivityMosLoginBinding>inflateInternal(inflater, R.layout.custom_activity_mos_login, parent, attachToParent, component);
  }

  @NonNull
  public static CustomActivityMosLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent through the two-argument form below.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CustomActivityMosLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false give a detached root that has no parent layout params.
    return ViewDataBinding.<CustomActivityMosLoginBinding>inflateInternal(inflater, R.layout.custom_activity_mos_login, null, false, component);
  }

  public static CustomActivityMosLoginBinding bind(@NonNull View view) {
    // Wraps an already inflated view using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CustomActivityMosLoginBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the library which binding class to build for view, and the result is
    // cast to this type. The cast therefore assumes view is the root of this layout.
    return (CustomActivityMosLoginBinding)bind(component, view, R.layout.custom_activity_mos_login);
  }
}
