/*
 * Inflates the shop search condition layout, or attaches to an existing copy, and exposes six
 * views as final fields: a list, a decision button, a spacer, the app bar, the toolbar and the
 * bottom navigation bar. The overloads without a component forward to the component-taking forms
 * with DataBindingUtil's default component. ViewDataBinding then inflates
 * custom_activity_select_shop_search_multi_condiction and returns the matching subclass.
 */
package com.dortalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.google.android.material.appbar.AppBarLayout;
import com.dortalor.R;

public abstract class CustomActivitySelectShopSearchMultiCondictionBinding extends ViewDataBinding {
  @NonNull
  public final AHBottomNavigation ahBottomNavigation;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final AppCompatButton decisionButton;

  @NonNull
  public final ListView list;

  /**
   * This is android.widget.Space; the subclass casts its slot to the same class.
   */
  @NonNull
  public final Space spacer;

  @NonNull
  public final Toolbar toolBar;

  /**
   * Views arrive already cast and are assigned once, in the same order as the parameters;
   * subclasses must keep this order when they pass slots.
   */
  protected CustomActivitySelectShopSearchMultiCondictionBinding(Object _bindingComponent,
      View _root, int _localFieldCount, AHBottomNavigation ahBottomNavigation, AppBarLayout appbar,
      AppCompatButton decisionButton, ListView list, Space spacer, Toolbar toolBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ahBottomNavigation = ahBottomNavigation;
    this.appbar = appbar;
    this.decisionButton = decisionButton;
    this.list = list;
    this.spacer = spacer;
    this.toolBar = toolBar;
  }

  @NonNull
  public static CustomActivitySelectShopSearchMultiCondictionBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CustomActivitySelectShopSearchMultiCondictionBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // With attachToRoot false, root only provides layout parameters; the inflated view is returned
    // unattached.
    return ViewDataBinding.<CustomActivitySelectShopSearchMultiCondictionBinding>inflateInternal(inflater, R.layout.custom_activity_select_shop_search_multi_condiction, root, attachToRoot, component);
  }

  @NonNull
  public static CustomActivitySelectShopSearchMultiCondictionBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CustomActivitySelectShopSearchMultiCondictionBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passes a null parent and false, so the returned view is detached and has no parent layout
    // parameters.
    return ViewDataBinding.<CustomActivitySelectShopSearchMultiCondictionBinding>inflateInternal(inflater, R.layout.custom_activity_select_shop_search_multi_condiction, null, false, component);
  }

  public static CustomActivitySelectShopSearchMultiCondictionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CustomActivitySelectShopSearchMultiCondictionBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only for views inflated from this layout, since ViewDataBinding picks the
    // class by layout id.
    return (CustomActivitySelectShopSearchMultiCondictionBinding)bind(component, view, R.layout.custom_activity_select_shop_search_multi_condiction);
  }
}
