/*
 * Exposes typed, final references to the views of the activity_base_html layout, plus the static
 * entry points that create a binding for it or attach one to an existing view. Every inflate
 * overload ends in ViewDataBinding.inflateInternal with that layout id. Both bind overloads end in
 * ViewDataBinding.bind and cast the result. The concrete subclass passes each view into the
 * constructor here, and the fields never change after that.
 */
package com.dortalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.dortalor.R;

public abstract class ActivityBaseHtmlBinding extends ViewDataBinding {
  @NonNull
  public final AHBottomNavigation ahBottomNavigation;

  @NonNull
  public final View benefitItemCard;

  @NonNull
  public final ImageButton customBtnMosCardDpoint;

  @NonNull
  public final FrameLayout customBtnMosCardDpointContainer;

  @NonNull
  public final View membersCardOverlay;

  @NonNull
  public final LinearLayout needRegisterView;

  @NonNull
  public final ImageView noBenefitImage;

  @NonNull
  public final LinearLayout noBenefitItem;

  @NonNull
  public final TextView noBenefitText;

  @NonNull
  public final TextView noBenefitTitle;

  @NonNull
  public final Button noDetailBtn;

  @NonNull
  public final Toolbar toolBar;

  @NonNull
  public final WebView topWebView;

  /**
   * Stores each view exactly once. Argument order must match the subclass call, which picks each
   * view from the mapped bindings array by slot; for example, toolBar comes from slot 1.
   * _localFieldCount sizes the base class's table of observed fields.
   */
  protected ActivityBaseHtmlBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AHBottomNavigation ahBottomNavigation, View benefitItemCard, ImageButton customBtnMosCardDpoint,
      FrameLayout customBtnMosCardDpointContainer, View membersCardOverlay, LinearLayout needRegisterView,
      ImageView noBenefitImage, LinearLayout noBenefitItem, TextView noBenefitText, TextView noBenefitTitle,
      Button noDetailBtn, Toolbar toolBar, WebView topWebView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ahBottomNavigation = ahBottomNavigation;
    this.benefitItemCard = benefitItemCard;
    this.customBtnMosCardDpoint = customBtnMosCardDpoint;
    this.customBtnMosCardDpointContainer = customBtnMosCardDpointContainer;
    this.membersCardOverlay = membersCardOverlay;
    this.needRegisterView = needRegisterView;
    this.noBenefitImage = noBenefitImage;
    this.noBenefitItem = noBenefitItem;
    this.noBenefitText = noBenefitText;
    this.noBenefitTitle = noBenefitTitle;
    this.noDetailBtn = noDetailBtn;
    this.toolBar = toolBar;
    this.topWebView = topWebView;
  }

  /**
   * Delegates with DataBindingUtil's default component. When attachToRoot is false, a non-null
   * root only supplies layout parameters.
   */
  @NonNull
  public static ActivityBaseHtmlBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityBaseHtmlBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityBaseHtmlBinding>inflateInternal(inflater, R.layout.activity_base_html, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityBaseHtmlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityBaseHtmlBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passes a null root and false, so the new hierarchy is left detached and gets no parent
    // layout parameters.
    return ViewDataBinding.<ActivityBaseHtmlBinding>inflateInternal(inflater, R.layout.activity_base_html, null, false, component);
  }

  /**
   * Attaches to an existing view using the default component.
   */
  public static ActivityBaseHtmlBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityBaseHtmlBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks the binding up by layout id instead of inflating, so the view must already hold this
    // layout's hierarchy. The result is cast down from ViewDataBinding.
    return (ActivityBaseHtmlBinding)bind(component, view, R.layout.activity_base_html);
  }
}
