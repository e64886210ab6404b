/*
 * Exposes the eight views of the custom_activity_mos_card_history layout as final fields and
 * offers factories for that layout; among these views are a RecyclerView and a RelativeLayout.
 * Inflate overloads build a new tree, and bind overloads wrap an existing one. The forms without a
 * component pass DataBindingUtil.getDefaultComponent() to the deprecated forms that take it.
 */
package com.dortalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.legacy.widget.Space;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.google.android.material.appbar.AppBarLayout;

/**
 * Abstract, so an instance always comes from a subclass, and the factories return it typed as this
 * class.
 */
public abstract class CustomActivityMosCardHistoryBinding extends ViewDataBinding {
  @NonNull
  public final AHBottomNavigation ahBottomNavigation;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final ImageButton customBtnMosCardDpoint;

  @NonNull
  public final Space customSpaceMosCard;

  @NonNull
  public final RelativeLayout mosHistoryNoHistoryLayout;

  @NonNull
  public final RecyclerView mosHistoryRecyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final Toolbar toolBar;

  /**
   * Each argument is stored unchanged in the field of the same name. The parameters run in
   * alphabetical field order, which a subclass must follow because every view is passed by
   * position.
   */
  protected CustomActivityMosCardHistoryBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AHBottomNavigation ahBottomNavigation, AppBarLayout appbar,
      ImageButton customBtnMosCardDpoint, Space customSpaceMosCard,
      RelativeLayout mosHistoryNoHistoryLayout, RecyclerView mosHistoryRecyclerView,
      SwipeRefreshLayout swipeRefresh, Toolbar toolBar) {
    // The subclass chooses the observed-field count passed here.
    super(_bindingComponent, _root, _localFieldCount);
    this.ahBottomNavigation = ahBottomNavigation;
    this.appbar = appbar;
    this.customBtnMosCardDpoint = customBtnMosCardDpoint;
    this.customSpaceMosCard = customSpaceMosCard;
    this.mosHistoryNoHistoryLayout = mosHistoryNoHistoryLayout;
    this.mosHistoryRecyclerView = mosHistoryRecyclerView;
    this.swipeRefresh = swipeRefresh;
    this.toolBar = toolBar;
  }

  @NonNull
  public static CustomActivityMosCardHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CustomActivityMosCardHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Builds the tree from custom_activity_mos_card_history and attaches it to root only when
    // attachToRoot is true.
    return ViewDataBinding.<CustomActivityMosCardHistoryBinding>inflateInternal(inflater, com.dortalor.R.layout.custom_activity_mos_card_history, root, attachToRoot, component);
  }

  @NonNull
  public static CustomActivityMosCardHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the result is detached and its root gets no layout params from a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CustomActivityMosCardHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing null and false makes this the detached variant of the root-taking overload.
    return ViewDataBinding.<CustomActivityMosCardHistoryBinding>inflateInternal(inflater, com.dortalor.R.layout.custom_activity_mos_card_history, null, false, component);
  }

  @NonNull
  public static CustomActivityMosCardHistoryBinding bind(@NonNull View view) {
    // Wraps a view that is already the root of a custom_activity_mos_card_history tree; nothing is
    // inflated.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CustomActivityMosCardHistoryBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the library resolving this layout id to this binding class.
    return (CustomActivityMosCardHistoryBinding)bind(component, view, com.dortalor.R.layout.custom_activity_mos_card_history);
  }
}
