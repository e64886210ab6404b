/*
 * Declares the card list screen's binding, which holds nine public final view fields set once by
 * the protected constructor. It also provides static inflate and bind factories for
 * R.layout.custom_activity_mos_card_list. The shorter forms pass DataBindingUtil's default
 * component to the deprecated forms, which take a component explicitly and delegate to
 * ViewDataBinding.
 */
package com.dortalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.legacy.widget.Space;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.google.android.material.appbar.AppBarLayout;
import com.dortalor.R;

import jp.co.telralor.mosburger.views.NonScrollListView;

public abstract class CustomActivityMosCardListBinding extends ViewDataBinding {
  @NonNull
  public final AHBottomNavigation ahBottomNavigation;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final ImageButton customBtnMosCardDpoint;

  /**
   * This Space comes from androidx.legacy, not android.widget.
   */
  @NonNull
  public final Space customSpaceMosCard;

  /**
   * Despite the recycler name, the field's type is NonScrollListView, so RecyclerView calls do not
   * apply to it.
   */
  @NonNull
  public final NonScrollListView mosListRecyclerView;

  @NonNull
  public final AppCompatButton mosListRegisterButton;

  @NonNull
  public final LinearLayout mosListRegisterLayout;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final Toolbar toolBar;

  /**
   * The order of view parameters must match the subclass's super call, since each value is stored
   * unchecked into the field of the same name.
   */
  protected CustomActivityMosCardListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AHBottomNavigation ahBottomNavigation, AppBarLayout appbar,
      ImageButton customBtnMosCardDpoint, Space customSpaceMosCard,
      NonScrollListView mosListRecyclerView, AppCompatButton mosListRegisterButton,
      LinearLayout mosListRegisterLayout, SwipeRefreshLayout swipeRefresh, Toolbar toolBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ahBottomNavigation = ahBottomNavigation;
    this.appbar = appbar;
    this.customBtnMosCardDpoint = customBtnMosCardDpoint;
    this.customSpaceMosCard = customSpaceMosCard;
    this.mosListRecyclerView = mosListRecyclerView;
    this.mosListRegisterButton = mosListRegisterButton;
    this.mosListRegisterLayout = mosListRegisterLayout;
    this.swipeRefresh = swipeRefresh;
    this.toolBar = toolBar;
  }

  @NonNull
  public static CustomActivityMosCardListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component and defers to the deprecated four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CustomActivityMosCardListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters and may be null.
    return ViewDataBinding.<CustomActivityMosCardListBinding>inflateInternal(inflater, R.layout.custom_activity_mos_card_list, root, attachToRoot, component);
  }

  @NonNull
  public static CustomActivityMosCardListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent view, using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CustomActivityMosCardListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The null parent and false attach flag leave the returned root unattached, so the caller must
    // add it to a view tree or pass it to setContentView.
    return ViewDataBinding.<CustomActivityMosCardListBinding>inflateInternal(inflater, R.layout.custom_activity_mos_card_list, null, false, component);
  }

  public static CustomActivityMosCardListBinding bind(@NonNull View view) {
    // Wraps a view already inflated from this layout, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CustomActivityMosCardListBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view was inflated from custom_activity_mos_card_list, the layout id
    // passed here.
    return (CustomActivityMosCardListBinding)bind(component, view, R.layout.custom_activity_mos_card_list);
  }
}
