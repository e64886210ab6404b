/*
 * Inflates the member passcode registration layout, or attaches to an already inflated copy, and
 * exposes six of its views as final fields: a bottom navigation bar, an app bar with its toolbar,
 * a passcode text field, a send button and a swipe-refresh container. Each inflate or bind
 * overload without a component argument passes DataBindingUtil's default component to its
 * counterpart. The component-taking forms give the layout resource to ViewDataBinding, which
 * builds the concrete subclass and supplies the view references.
 */
package com.dortalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.google.android.material.appbar.AppBarLayout;
import com.dortalor.R;

public abstract class CustomActivityMosMemberRegisterPasscodeBinding extends ViewDataBinding {
  @NonNull
  public final AHBottomNavigation ahBottomNavigation;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final EditText mosRegisterPassCode;

  @NonNull
  public final AppCompatButton mosRegisterPassCodeSendButton;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final Toolbar toolBar;

  /**
   * Subclasses pass views that are already cast from the inflated layout. The fields are assigned
   * only here, so each reference stays fixed for the life of the binding.
   */
  protected CustomActivityMosMemberRegisterPasscodeBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AHBottomNavigation ahBottomNavigation, AppBarLayout appbar,
      EditText mosRegisterPassCode, AppCompatButton mosRegisterPassCodeSendButton,
      SwipeRefreshLayout swipeRefresh, Toolbar toolBar) {
    // The superclass has to be initialised first; _localFieldCount sizes its table of observed
    // fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.ahBottomNavigation = ahBottomNavigation;
    this.appbar = appbar;
    this.mosRegisterPassCode = mosRegisterPassCode;
    this.mosRegisterPassCodeSendButton = mosRegisterPassCodeSendButton;
    this.swipeRefresh = swipeRefresh;
    this.toolBar = toolBar;
  }

  @NonNull
  public static CustomActivityMosMemberRegisterPasscodeBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CustomActivityMosMemberRegisterPasscodeBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters and the inflated view is not
    // added to it. With a null root, no parent parameters are applied.
    return ViewDataBinding.<CustomActivityMosMemberRegisterPasscodeBinding>inflateInternal(inflater, R.layout.custom_activity_mos_member_register_passcode, root, attachToRoot, component);
  }

  @NonNull
  public static CustomActivityMosMemberRegisterPasscodeBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CustomActivityMosMemberRegisterPasscodeBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent, so the returned root is detached and carries no parent layout
    // parameters until the caller adds it somewhere.
    return ViewDataBinding.<CustomActivityMosMemberRegisterPasscodeBinding>inflateInternal(inflater, R.layout.custom_activity_mos_member_register_passcode, null, false, component);
  }

  public static CustomActivityMosMemberRegisterPasscodeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CustomActivityMosMemberRegisterPasscodeBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast only holds when the view came from this same layout, because ViewDataBinding
    // chooses the subclass from the layout id.
    return (CustomActivityMosMemberRegisterPasscodeBinding)bind(component, view, R.layout.custom_activity_mos_member_register_passcode);
  }
}
