/*
 * Declares the card issue screen's binding, which holds one public final field per view, each set
 * once by the protected constructor from a subclass's casts. The inflate overloads load
 * R.layout.custom_activity_mos_card_issue, and the bind overloads wrap a view that has already
 * been inflated. The shorter forms pass DataBindingUtil's default component to the deprecated
 * forms, which take a component explicitly and hand off to ViewDataBinding.
 */
package com.dortalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textfield.TextInputLayout;
import com.dortalor.R;

/**
 * Being abstract, instances come only from the inflate or bind factories, which return the
 * concrete subclass the library builds.
 */
public abstract class CustomActivityMosCardIssueBinding extends ViewDataBinding {
  @NonNull
  public final AHBottomNavigation ahBottomNavigation;

  @NonNull
  public final AppBarLayout appbar;

  /**
   * This is android.widget.Space, unlike the androidx.legacy Space used on the list and history
   * screens, so shared code cannot assume one Space type across them.
   */
  @NonNull
  public final Space footerSpace;

  @NonNull
  public final LinearLayout mosIssueCardForm;

  @NonNull
  public final CardView mosIssueCardInfoLayout;

  @NonNull
  public final EditText mosIssueCardName;

  @NonNull
  public final TextInputLayout mosIssueCardNameInputLayout;

  @NonNull
  public final CardView mosIssueCardNameLayout;

  @NonNull
  public final AppCompatButton mosIssueIssueButton;

  @NonNull
  public final Button mosIssueManagerAgreementLink;

  @NonNull
  public final EditText mosIssueNoChangeAddress;

  @NonNull
  public final Spinner mosIssueSpinnerAddress;

  @NonNull
  public final Spinner mosIssueSpinnerHamburger;

  @NonNull
  public final Button mosIssueUserAgreementLink;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final Toolbar toolBar;

  /**
   * Parameter order must match the subclass's super call exactly, because neighbours share types
   * (two CardViews, two EditTexts, two Spinners, two Buttons), and a swap there would still
   * compile while wiring the wrong view into a field.
   */
  protected CustomActivityMosCardIssueBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AHBottomNavigation ahBottomNavigation, AppBarLayout appbar,
      Space footerSpace, LinearLayout mosIssueCardForm, CardView mosIssueCardInfoLayout,
      EditText mosIssueCardName, TextInputLayout mosIssueCardNameInputLayout,
      CardView mosIssueCardNameLayout, AppCompatButton mosIssueIssueButton,
      Button mosIssueManagerAgreementLink, EditText mosIssueNoChangeAddress,
      Spinner mosIssueSpinnerAddress, Spinner mosIssueSpinnerHamburger,
      Button mosIssueUserAgreementLink, SwipeRefreshLayout swipeRefresh, Toolbar toolBar) {
    // _localFieldCount tells the base class how many observable fields to track for change
    // callbacks.
    super(_bindingComponent, _root, _localFieldCount);
    this.ahBottomNavigation = ahBottomNavigation;
    this.appbar = appbar;
    this.footerSpace = footerSpace;
    this.mosIssueCardForm = mosIssueCardForm;
    this.mosIssueCardInfoLayout = mosIssueCardInfoLayout;
    this.mosIssueCardName = mosIssueCardName;
    this.mosIssueCardNameInputLayout = mosIssueCardNameInputLayout;
    this.mosIssueCardNameLayout = mosIssueCardNameLayout;
    this.mosIssueIssueButton = mosIssueIssueButton;
    this.mosIssueManagerAgreementLink = mosIssueManagerAgreementLink;
    this.mosIssueNoChangeAddress = mosIssueNoChangeAddress;
    this.mosIssueSpinnerAddress = mosIssueSpinnerAddress;
    this.mosIssueSpinnerHamburger = mosIssueSpinnerHamburger;
    this.mosIssueUserAgreementLink = mosIssueUserAgreementLink;
    this.swipeRefresh = swipeRefresh;
    this.toolBar = toolBar;
  }

  @NonNull
  public static CustomActivityMosCardIssueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates using the default component, which makes this the form to call unless a custom
    // component is needed.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CustomActivityMosCardIssueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated tree is added to root, and with false root only supplies
    // layout parameters and may be null.
    return ViewDataBinding.<CustomActivityMosCardIssueBinding>inflateInternal(inflater, R.layout.custom_activity_mos_card_issue, root, attachToRoot, component);
  }

  @NonNull
  public static CustomActivityMosCardIssueBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the layout_ attributes on the layout's root view have no container to
    // resolve against.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CustomActivityMosCardIssueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Behaves like the four-argument form with a null parent and no attaching.
    return ViewDataBinding.<CustomActivityMosCardIssueBinding>inflateInternal(inflater, R.layout.custom_activity_mos_card_issue, null, false, component);
  }

  public static CustomActivityMosCardIssueBinding bind(@NonNull View view) {
    // Used for a view already inflated from this layout, for example by setContentView.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CustomActivityMosCardIssueBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id tells the library which binding to build, and the cast assumes the view came
    // from custom_activity_mos_card_issue.
    return (CustomActivityMosCardIssueBinding)bind(component, view, R.layout.custom_activity_mos_card_issue);
  }
}
