/*
 * Declares the typed view fields for the card scan activity layout and the static factories that
 * produce them. The fields include bottom navigation, a scan form and input button, a
 * `GraphicOverlay`, a `CameraSourcePreview`, a target-area view, swipe refresh and a toolbar.
 * `inflate` builds a new tree from `R.layout.custom_activity_mos_card_scan`, and `bind` wraps an
 * existing one. Overloads without a component fetch `DataBindingUtil`'s default and forward to the
 * deprecated overloads.
 */
package com.dortalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.dortalor.R;
import com.lv.imanara.module.codereader.CameraSourcePreview;
import com.lv.imanara.module.codereader.GraphicOverlay;

public abstract class CustomActivityMosCardScanBinding extends ViewDataBinding {
  @NonNull
  public final AHBottomNavigation ahBottomNavigation;

  @NonNull
  public final LinearLayout cardScanForm;

  @NonNull
  public final AppCompatButton cardScanInputButton;

  @NonNull
  public final GraphicOverlay graphicOverlay;

  /**
   * Typed as a plain `View`, so only `View` methods are available without a cast.
   */
  @NonNull
  public final View idViewTargetArea;

  @NonNull
  public final CameraSourcePreview preview;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final Toolbar toolBar;

  /**
   * Arguments follow field declaration order, which the subclass must match. `_localFieldCount`
   * sizes `ViewDataBinding`'s observable tracking.
   */
  protected CustomActivityMosCardScanBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AHBottomNavigation ahBottomNavigation, LinearLayout cardScanForm, AppCompatButton cardScanInputButton, GraphicOverlay graphicOverlay, View idViewTargetArea, CameraSourcePreview preview, SwipeRefreshLayout swipeRefresh, Toolbar toolBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ahBottomNavigation = ahBottomNavigation;
    this.cardScanForm = cardScanForm;
    this.cardScanInputButton = cardScanInputButton;
    this.graphicOverlay = graphicOverlay;
    this.idViewTargetArea = idViewTargetArea;
    this.preview = preview;
    this.swipeRefresh = swipeRefresh;
    this.toolBar = toolBar;
  }

  @NonNull
  public static CustomActivityMosCardScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component may be null if none was registered.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CustomActivityMosCardScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With `attachToRoot` false, `root` supplies only layout params and the binding's root is the
    // inflated layout.
    return ViewDataBinding.<CustomActivityMosCardScanBinding>inflateInternal(inflater, R.layout.custom_activity_mos_card_scan, root, attachToRoot, component);
  }

  @NonNull
  public static CustomActivityMosCardScanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CustomActivityMosCardScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with no attach leaves adding `getRoot()` to a container to the caller.
    return ViewDataBinding.<CustomActivityMosCardScanBinding>inflateInternal(inflater, R.layout.custom_activity_mos_card_scan, null, false, component);
  }

  public static CustomActivityMosCardScanBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CustomActivityMosCardScanBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id selects the binding class, and the cast assumes `view` was inflated from that
    // layout.
    return (CustomActivityMosCardScanBinding)bind(component, view, R.layout.custom_activity_mos_card_scan);
  }
}
