/*
 * Declares the binding type for the custom_activity_mos_confirm_card_register layout. It holds
 * eight final view fields: a bottom navigation bar, an app bar, a toolbar, four AppCompatButton
 * actions and a swipe-to-refresh container. The constructor stores those views, and every static
 * inflate and bind factory ends in ViewDataBinding, either inflateInternal to build a new view
 * tree or bind to wrap an existing one, always with
 * R.layout.custom_activity_mos_confirm_card_register. A subclass such as
 * CustomActivityMosConfirmCardRegisterBindingImpl finds each view in the tree and passes it up
 * through the constructor.
 */
package com.dortalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.dortalor.R;
import com.google.android.material.appbar.AppBarLayout;

public abstract class CustomActivityMosConfirmCardRegisterBinding extends ViewDataBinding {
  @NonNull
  public final AHBottomNavigation ahBottomNavigation;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final AppCompatButton mosConfirmIssueButton;

  @NonNull
  public final AppCompatButton mosConfirmNewRegisterButton;

  @NonNull
  public final AppCompatButton mosConfirmNoRegisterButton;

  @NonNull
  public final AppCompatButton mosConfirmRegisterButton;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final Toolbar toolBar;

  /**
   * Four parameters share the AppCompatButton type, so only their order ties each button to its
   * field. Two swapped buttons would still compile but would bind the wrong views.
   * _localFieldCount goes to ViewDataBinding as the number of observable fields it tracks.
   */
  protected CustomActivityMosConfirmCardRegisterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AHBottomNavigation ahBottomNavigation, AppBarLayout appbar, AppCompatButton mosConfirmIssueButton, AppCompatButton mosConfirmNewRegisterButton, AppCompatButton mosConfirmNoRegisterButton, AppCompatButton mosConfirmRegisterButton, SwipeRefreshLayout swipeRefresh, Toolbar toolBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ahBottomNavigation = ahBottomNavigation;
    this.appbar = appbar;
    this.mosConfirmIssueButton = mosConfirmIssueButton;
    this.mosConfirmNewRegisterButton = mosConfirmNewRegisterButton;
    this.mosConfirmNoRegisterButton = mosConfirmNoRegisterButton;
    this.mosConfirmRegisterButton = mosConfirmRegisterButton;
    this.swipeRefresh = swipeRefresh;
    this.toolBar = toolBar;
  }

  /**
   * Looks up the default DataBindingComponent from DataBindingUtil, which is null unless one was
   * set, and hands it to the four-argument overload.
   */
  @NonNull
  public static CustomActivityMosConfirmCardRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CustomActivityMosConfirmCardRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CustomActivityMosConfirmCardRegisterBinding>inflateInternal(inflater, R.layout.custom_activity_mos_confirm_card_register, root, attachToRoot, component);
  }

  /**
   * Works like inflate(inflater, null, false) with the default component, so the returned root
   * view has no parent and the caller must add it to a hierarchy.
   */
  @NonNull
  public static CustomActivityMosConfirmCardRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CustomActivityMosConfirmCardRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<CustomActivityMosConfirmCardRegisterBinding>inflateInternal(inflater, R.layout.custom_activity_mos_confirm_card_register, null, false, component);
  }

  /**
   * Wraps a view tree that already exists, so the view is expected to be the root of this layout.
   * The result of ViewDataBinding.bind is cast down to this type.
   */
  public static CustomActivityMosConfirmCardRegisterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CustomActivityMosConfirmCardRegisterBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (CustomActivityMosConfirmCardRegisterBinding)bind(component, view, R.layout.custom_activity_mos_confirm_card_register);
  }
}
