/*
 * Exposes the views of the custom_activity_mos_card layout as public final fields and offers
 * static factories that produce a binding for that layout. The inflate overloads build a new view
 * tree from the layout through ViewDataBinding.inflateInternal. The bind overloads wrap a view
 * tree that already exists. In both cases a concrete subclass fills the fields through the
 * protected constructor. Overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent() and forward to the deprecated overloads that take one, so
 * every path ends in the same two library calls.
 */
package com.dortalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.legacy.widget.Space;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.google.android.material.appbar.AppBarLayout;

/**
 * Abstract, so an instance only comes from a subclass, and the factories below return it typed as
 * this class.
 */
public abstract class CustomActivityMosCardBinding extends ViewDataBinding {
  @NonNull
  public final AHBottomNavigation ahBottomNavigation;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final ImageButton customBtnMosCardDpoint;

  @NonNull
  public final Space customSpaceMosCard;

  @NonNull
  public final LinearLayout di;

  @NonNull
  public final ImageView funClubCardImage;

  @NonNull
  public final ImageView imgViewBarcode;

  @NonNull
  public final LinearLayout layoutBalanceValue;

  @NonNull
  public final LinearLayout layoutPointValue;

  @NonNull
  public final Button mosCardCharge;

  @NonNull
  public final CardView mosCardDetailLayout;

  @NonNull
  public final TextView mosCardNowRank;

  @NonNull
  public final TextView mosCardNowRankName;

  @NonNull
  public final TextView mosCardRankCount;

  @NonNull
  public final TextView mosCardRankDetailLink;

  @NonNull
  public final ImageView mosCardRankImage;

  @NonNull
  public final TextView mosCardRankMoney;

  @NonNull
  public final TextView mosCardRankNextText;

  @NonNull
  public final TextView mosCardRankPeriod;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final TextView textBright;

  @NonNull
  public final TextView textCurrentTime;

  @NonNull
  public final TextView textTitleBalance;

  @NonNull
  public final TextView textTitleBalanceExpirationDate;

  @NonNull
  public final TextView textTitleCard;

  @NonNull
  public final TextView textTitlePin;

  @NonNull
  public final TextView textTitlePoint;

  @NonNull
  public final TextView textTitlePointExpirationDate;

  @NonNull
  public final TextView textUnitBalance;

  @NonNull
  public final TextView textUnitPoint;

  @NonNull
  public final TextView textValueBalance;

  @NonNull
  public final TextView textValueBalanceExpirationDate;

  @NonNull
  public final TextView textValueBarcode;

  @NonNull
  public final TextView textValueCard;

  @NonNull
  public final TextView textValuePin;

  @NonNull
  public final TextView textValuePoint;

  @NonNull
  public final TextView textValuePointExpirationDate;

  @NonNull
  public final Toolbar toolBar;

  /**
   * Parameters follow the alphabetical order of the field names, not the order of views in the
   * layout, and each is stored unchanged. Many neighbouring parameters share the TextView type, so
   * a subclass that swaps two of them still compiles but wires the wrong view to a field, for
   * example passing the balance value view where textValuePoint is expected.
   */
  protected CustomActivityMosCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AHBottomNavigation ahBottomNavigation, AppBarLayout appbar,
      ImageButton customBtnMosCardDpoint, Space customSpaceMosCard, LinearLayout di,
      ImageView funClubCardImage, ImageView imgViewBarcode, LinearLayout layoutBalanceValue,
      LinearLayout layoutPointValue, Button mosCardCharge, CardView mosCardDetailLayout,
      TextView mosCardNowRank, TextView mosCardNowRankName, TextView mosCardRankCount,
      TextView mosCardRankDetailLink, ImageView mosCardRankImage, TextView mosCardRankMoney,
      TextView mosCardRankNextText, TextView mosCardRankPeriod, SwipeRefreshLayout swipeRefresh,
      TextView textBright, TextView textCurrentTime, TextView textTitleBalance,
      TextView textTitleBalanceExpirationDate, TextView textTitleCard, TextView textTitlePin,
      TextView textTitlePoint, TextView textTitlePointExpirationDate, TextView textUnitBalance,
      TextView textUnitPoint, TextView textValueBalance, TextView textValueBalanceExpirationDate,
      TextView textValueBarcode, TextView textValueCard, TextView textValuePin,
      TextView textValuePoint, TextView textValuePointExpirationDate, Toolbar toolBar) {
    // _localFieldCount sizes the base class's tracking of observed fields; a subclass that
    // observes nothing passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.ahBottomNavigation = ahBottomNavigation;
    this.appbar = appbar;
    this.customBtnMosCardDpoint = customBtnMosCardDpoint;
    this.customSpaceMosCard = customSpaceMosCard;
    this.di = di;
    this.funClubCardImage = funClubCardImage;
    this.imgViewBarcode = imgViewBarcode;
    this.layoutBalanceValue = layoutBalanceValue;
    this.layoutPointValue = layoutPointValue;
    this.mosCardCharge = mosCardCharge;
    this.mosCardDetailLayout = mosCardDetailLayout;
    this.mosCardNowRank = mosCardNowRank;
    this.mosCardNowRankName = mosCardNowRankName;
    this.mosCardRankCount = mosCardRankCount;
    this.mosCardRankDetailLink = mosCardRankDetailLink;
    this.mosCardRankImage = mosCardRankImage;
    this.mosCardRankMoney = mosCardRankMoney;
    this.mosCardRankNextText = mosCardRankNextText;
    this.mosCardRankPeriod = mosCardRankPeriod;
    this.swipeRefresh = swipeRefresh;
    this.textBright = textBright;
    this.textCurrentTime = textCurrentTime;
    this.textTitleBalance = textTitleBalance;
    this.textTitleBalanceExpirationDate = textTitleBalanceExpirationDate;
    this.textTitleCard = textTitleCard;
    this.textTitlePin = textTitlePin;
    this.textTitlePoint = textTitlePoint;
    this.textTitlePointExpirationDate = textTitlePointExpirationDate;
    this.textUnitBalance = textUnitBalance;
    this.textUnitPoint = textUnitPoint;
    this.textValueBalance = textValueBalance;
    this.textValueBalanceExpirationDate = textValueBalanceExpirationDate;
    this.textValueBarcode = textValueBarcode;
    this.textValueCard = textValueCard;
    this.textValuePin = textValuePin;
    this.textValuePoint = textValuePoint;
    this.textValuePointExpirationDate = textValuePointExpirationDate;
    this.toolBar = toolBar;
  }

  /**
   * Convenience form that behaves like the four-argument overload with the default binding
   * component.
   */
  @NonNull
  public static CustomActivityMosCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CustomActivityMosCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates custom_activity_mos_card and adds the new tree to root only when attachToRoot is
    // true. When root is null, no parent layout params are applied to the inflated root.
    return ViewDataBinding.<CustomActivityMosCardBinding>inflateInternal(inflater, com.dortalor.R.layout.custom_activity_mos_card, root, attachToRoot, component);
  }

  @NonNull
  public static CustomActivityMosCardBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the new views are detached and take no layout params from a
    // container. The caller must add getRoot() to the view hierarchy, for example with
    // setContentView.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CustomActivityMosCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing null and false makes this the detached counterpart of the root-taking overload.
    return ViewDataBinding.<CustomActivityMosCardBinding>inflateInternal(inflater, com.dortalor.R.layout.custom_activity_mos_card, null, false, component);
  }

  @NonNull
  public static CustomActivityMosCardBinding bind(@NonNull View view) {
    // Wraps an existing view tree instead of inflating one; the view must be the root of a
    // custom_activity_mos_card layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CustomActivityMosCardBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the library resolving this layout id to a binding of this class.
    return (CustomActivityMosCardBinding)bind(component, view, com.dortalor.R.layout.custom_activity_mos_card);
  }
}
