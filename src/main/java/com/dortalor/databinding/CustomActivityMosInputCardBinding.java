/*
 * Declares the binding type for the custom_activity_mos_input_card layout, exposing 27 of its
 * views as final fields. They include four EditText inputs, three TextInputLayout and three
 * CardView containers, two Spinner selectors, agreement buttons, a ScrollView, a swipe-to-refresh
 * container, an app bar, a toolbar and a bottom navigation bar. The constructor stores each view
 * once. The static inflate and bind factories all end in ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with R.layout.custom_activity_mos_input_card. No @Bindable variable is
 * declared, so the class gives typed access to views and binds no data.
 */
package com.dortalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Space;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.dortalor.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textfield.TextInputLayout;

public abstract class CustomActivityMosInputCardBinding extends ViewDataBinding {
  @NonNull
  public final AHBottomNavigation ahBottomNavigation;

  @NonNull
  public final AppBarLayout appbar;

  /**
   * An android.widget.Space draws nothing and only takes up room in the layout.
   */
  @NonNull
  public final Space footerSpace;

  @NonNull
  public final CoordinatorLayout mainContent;

  /**
   * mosCard, mosInputCardName, mosInputNoChangeAddress and pinCode are all EditText. Any text they
   * hold has to be read from them by the code using this binding, because nothing here binds
   * values into or out of them.
   */
  @NonNull
  public final EditText mosCard;

  @NonNull
  public final TextInputLayout mosCardLayout;

  @NonNull
  public final LinearLayout mosInputCardForm;

  @NonNull
  public final CardView mosInputCardInfoLayout;

  @NonNull
  public final TextView mosInputCardLink;

  @NonNull
  public final EditText mosInputCardName;

  @NonNull
  public final TextInputLayout mosInputCardNameInputLayout;

  @NonNull
  public final CardView mosInputCardNameLayout;

  @NonNull
  public final TextView mosInputCardNote;

  /**
   * mosInputInputAgreementButton and mosInputRegisterAgreementButton are AppCompatButton, while
   * mosInputManagerAgreementLink below is a plain Button. Only Button methods can be called on
   * that one without a cast.
   */
  @NonNull
  public final AppCompatButton mosInputInputAgreementButton;

  @NonNull
  public final LinearLayout mosInputInputCardLayout;

  @NonNull
  public final CardView mosInputInputLayout;

  @NonNull
  public final Button mosInputManagerAgreementLink;

  @NonNull
  public final EditText mosInputNoChangeAddress;

  @NonNull
  public final AppCompatButton mosInputRegisterAgreementButton;

  @NonNull
  public final LinearLayout mosInputRegisterLayout;

  /**
   * Nothing in this binding sets an adapter on mosInputSpinnerAddress or mosInputSpinnerHamburger.
   * Filling them is left to the code that uses the binding.
   */
  @NonNull
  public final Spinner mosInputSpinnerAddress;

  @NonNull
  public final Spinner mosInputSpinnerHamburger;

  @NonNull
  public final ScrollView nestedScroll;

  @NonNull
  public final EditText pinCode;

  @NonNull
  public final TextInputLayout pinCodeLayout;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final Toolbar toolBar;

  /**
   * All 27 views arrive by position, in the same alphabetical order as the fields. Several types
   * repeat: four EditText, three each of TextInputLayout, LinearLayout and CardView, and two each
   * of TextView, AppCompatButton and Spinner. The compiler cannot catch two swapped arguments of
   * the same type. A Button slot also accepts an AppCompatButton, because that class extends
   * Button.
   */
  protected CustomActivityMosInputCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AHBottomNavigation ahBottomNavigation, AppBarLayout appbar, Space footerSpace, CoordinatorLayout mainContent, EditText mosCard, TextInputLayout mosCardLayout, LinearLayout mosInputCardForm, CardView mosInputCardInfoLayout, TextView mosInputCardLink, EditText mosInputCardName, TextInputLayout mosInputCardNameInputLayout, CardView mosInputCardNameLayout, TextView mosInputCardNote, AppCompatButton mosInputInputAgreementButton, LinearLayout mosInputInputCardLayout, CardView mosInputInputLayout, Button mosInputManagerAgreementLink, EditText mosInputNoChangeAddress, AppCompatButton mosInputRegisterAgreementButton, LinearLayout mosInputRegisterLayout, Spinner mosInputSpinnerAddress, Spinner mosInputSpinnerHamburger, ScrollView nestedScroll, EditText pinCode, TextInputLayout pinCodeLayout, SwipeRefreshLayout swipeRefresh, Toolbar toolBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ahBottomNavigation = ahBottomNavigation;
    this.appbar = appbar;
    this.footerSpace = footerSpace;
    this.mainContent = mainContent;
    this.mosCard = mosCard;
    this.mosCardLayout = mosCardLayout;
    this.mosInputCardForm = mosInputCardForm;
    this.mosInputCardInfoLayout = mosInputCardInfoLayout;
    this.mosInputCardLink = mosInputCardLink;
    this.mosInputCardName = mosInputCardName;
    this.mosInputCardNameInputLayout = mosInputCardNameInputLayout;
    this.mosInputCardNameLayout = mosInputCardNameLayout;
    this.mosInputCardNote = mosInputCardNote;
    this.mosInputInputAgreementButton = mosInputInputAgreementButton;
    this.mosInputInputCardLayout = mosInputInputCardLayout;
    this.mosInputInputLayout = mosInputInputLayout;
    this.mosInputManagerAgreementLink = mosInputManagerAgreementLink;
    this.mosInputNoChangeAddress = mosInputNoChangeAddress;
    this.mosInputRegisterAgreementButton = mosInputRegisterAgreementButton;
    this.mosInputRegisterLayout = mosInputRegisterLayout;
    this.mosInputSpinnerAddress = mosInputSpinnerAddress;
    this.mosInputSpinnerHamburger = mosInputSpinnerHamburger;
    this.nestedScroll = nestedScroll;
    this.pinCode = pinCode;
    this.pinCodeLayout = pinCodeLayout;
    this.swipeRefresh = swipeRefresh;
    this.toolBar = toolBar;
  }

  /**
   * Passes DataBindingUtil's default component, which may be null. When attachToRoot is false,
   * LayoutInflater still uses root to build layout parameters for the returned root view.
   */
  @NonNull
  public static CustomActivityMosInputCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CustomActivityMosInputCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CustomActivityMosInputCardBinding>inflateInternal(inflater, R.layout.custom_activity_mos_input_card, root, attachToRoot, component);
  }

  /**
   * Works like inflate(inflater, null, false) with the default component, so no parent layout
   * parameters are applied and the root comes back unattached.
   */
  @NonNull
  public static CustomActivityMosInputCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CustomActivityMosInputCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<CustomActivityMosInputCardBinding>inflateInternal(inflater, R.layout.custom_activity_mos_input_card, null, false, component);
  }

  /**
   * Wraps a view tree already inflated from custom_activity_mos_input_card, for example one shown
   * with setContentView, instead of inflating a new one.
   */
  public static CustomActivityMosInputCardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes the component straight to ViewDataBinding.bind and casts the returned ViewDataBinding
   * to this type.
   */
  @Deprecated
  public static CustomActivityMosInputCardBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (CustomActivityMosInputCardBinding)bind(component, view, R.layout.custom_activity_mos_input_card);
  }
}
