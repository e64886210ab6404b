/*
 * Inflates the menu layout, or attaches to an existing copy, and exposes 27 of its views as final
 * fields. Most of them come in pairs: a RelativeLayout row and an ImageView whose name adds Arrow.
 * The rest are three TextViews, a button, a spacer, the swipe-refresh container, the app bar, the
 * toolbar and the bottom navigation bar. The inflate and bind overloads without a component
 * forward to the component-taking forms with DataBindingUtil's default component. Those forms pass
 * the custom_activity_mos_menu resource to ViewDataBinding, which returns the concrete subclass.
 */
package com.dortalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.legacy.widget.Space;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.google.android.material.appbar.AppBarLayout;
import com.dortalor.R;

public abstract class CustomActivityMosMenuBinding extends ViewDataBinding {
  @NonNull
  public final AHBottomNavigation ahBottomNavigation;

  @NonNull
  public final AppBarLayout appbar;

  /**
   * The only ImageButton in the layout; callers cast nothing and can attach listeners to it
   * directly.
   */
  @NonNull
  public final ImageButton customBtnMosCardDpoint;

  /**
   * This is androidx.legacy.widget.Space, not android.widget.Space. The subclass cast must use the
   * same class, or construction fails with a ClassCastException.
   */
  @NonNull
  public final Space customSpaceMosCard;

  /**
   * Pairs with mosMenuAnotherArrow below; each row/arrow pair is a separate field, so code that
   * hides a row also has to handle its arrow if the two are to change together.
   */
  @NonNull
  public final RelativeLayout mosMenuAnother;

  @NonNull
  public final ImageView mosMenuAnotherArrow;

  @NonNull
  public final RelativeLayout mosMenuCardHistory;

  @NonNull
  public final ImageView mosMenuCardHistoryArrow;

  @NonNull
  public final RelativeLayout mosMenuCardMigration;

  @NonNull
  public final ImageView mosMenuCardMigrationArrow;

  @NonNull
  public final RelativeLayout mosMenuCardName;

  @NonNull
  public final ImageView mosMenuCardNameArrow;

  @NonNull
  public final RelativeLayout mosMenuCardRegister;

  @NonNull
  public final ImageView mosMenuCardRegisterArrow;

  @NonNull
  public final RelativeLayout mosMenuDelete;

  @NonNull
  public final ImageView mosMenuDeleteArrow;

  /**
   * Three of the fields are TextViews (this one, mosMenuTitleCardMigration and
   * mosMenuTitleShowCard); their text is not set by this binding, so any change has to come from
   * calling code.
   */
  @NonNull
  public final TextView mosMenuExplainShowCard;

  @NonNull
  public final RelativeLayout mosMenuMail;

  @NonNull
  public final ImageView mosMenuMailArrow;

  @NonNull
  public final RelativeLayout mosMenuMain;

  @NonNull
  public final ImageView mosMenuMainArrow;

  @NonNull
  public final RelativeLayout mosMenuMemberInfo;

  @NonNull
  public final ImageView mosMenuMemberInfoArrow;

  @NonNull
  public final TextView mosMenuTitleCardMigration;

  @NonNull
  public final TextView mosMenuTitleShowCard;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final Toolbar toolBar;

  /**
   * Parameters are in alphabetical field order, which is also the order the subclass must pass
   * them. Swapping two views of the same type, such as two RelativeLayouts, would still compile
   * but would bind the wrong view to each field.
   */
  protected CustomActivityMosMenuBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AHBottomNavigation ahBottomNavigation, AppBarLayout appbar,
      ImageButton customBtnMosCardDpoint, Space customSpaceMosCard, RelativeLayout mosMenuAnother,
      ImageView mosMenuAnotherArrow, RelativeLayout mosMenuCardHistory,
      ImageView mosMenuCardHistoryArrow, RelativeLayout mosMenuCardMigration,
      ImageView mosMenuCardMigrationArrow, RelativeLayout mosMenuCardName,
      ImageView mosMenuCardNameArrow, RelativeLayout mosMenuCardRegister,
      ImageView mosMenuCardRegisterArrow, RelativeLayout mosMenuDelete,
      ImageView mosMenuDeleteArrow, TextView mosMenuExplainShowCard, RelativeLayout mosMenuMail,
      ImageView mosMenuMailArrow, RelativeLayout mosMenuMain, ImageView mosMenuMainArrow,
      RelativeLayout mosMenuMemberInfo, ImageView mosMenuMemberInfoArrow,
      TextView mosMenuTitleCardMigration, TextView mosMenuTitleShowCard,
      SwipeRefreshLayout swipeRefresh, Toolbar toolBar) {
    // The superclass is initialised before any field is assigned, as Java requires.
    // _localFieldCount sizes its table of observed fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.ahBottomNavigation = ahBottomNavigation;
    this.appbar = appbar;
    this.customBtnMosCardDpoint = customBtnMosCardDpoint;
    this.customSpaceMosCard = customSpaceMosCard;
    this.mosMenuAnother = mosMenuAnother;
    this.mosMenuAnotherArrow = mosMenuAnotherArrow;
    this.mosMenuCardHistory = mosMenuCardHistory;
    this.mosMenuCardHistoryArrow = mosMenuCardHistoryArrow;
    this.mosMenuCardMigration = mosMenuCardMigration;
    this.mosMenuCardMigrationArrow = mosMenuCardMigrationArrow;
    this.mosMenuCardName = mosMenuCardName;
    this.mosMenuCardNameArrow = mosMenuCardNameArrow;
    this.mosMenuCardRegister = mosMenuCardRegister;
    this.mosMenuCardRegisterArrow = mosMenuCardRegisterArrow;
    this.mosMenuDelete = mosMenuDelete;
    this.mosMenuDeleteArrow = mosMenuDeleteArrow;
    this.mosMenuExplainShowCard = mosMenuExplainShowCard;
    this.mosMenuMail = mosMenuMail;
    this.mosMenuMailArrow = mosMenuMailArrow;
    this.mosMenuMain = mosMenuMain;
    this.mosMenuMainArrow = mosMenuMainArrow;
    this.mosMenuMemberInfo = mosMenuMemberInfo;
    this.mosMenuMemberInfoArrow = mosMenuMemberInfoArrow;
    this.mosMenuTitleCardMigration = mosMenuTitleCardMigration;
    this.mosMenuTitleShowCard = mosMenuTitleShowCard;
    this.swipeRefresh = swipeRefresh;
    this.toolBar = toolBar;
  }

  /**
   * Forwards with the default component; root and attachToRoot keep their LayoutInflater meaning,
   * so root may be null when attachToRoot is false.
   */
  @NonNull
  public static CustomActivityMosMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CustomActivityMosMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id selects which binding class ViewDataBinding builds. The result is typed
    // generically, so no cast is needed here.
    return ViewDataBinding.<CustomActivityMosMenuBinding>inflateInternal(inflater, R.layout.custom_activity_mos_menu, root, attachToRoot, component);
  }

  @NonNull
  public static CustomActivityMosMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root view is detached and has no parent layout parameters
    // until it is added.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CustomActivityMosMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<CustomActivityMosMenuBinding>inflateInternal(inflater, R.layout.custom_activity_mos_menu, null, false, component);
  }

  /**
   * Use this on a view already inflated from custom_activity_mos_menu, for example an activity's
   * content view, to get its field references without inflating again.
   */
  public static CustomActivityMosMenuBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CustomActivityMosMenuBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast succeeds only if the view was inflated from the menu layout; a view from any other
    // layout resolves to another binding class or none.
    return (CustomActivityMosMenuBinding)bind(component, view, R.layout.custom_activity_mos_menu);
  }
}
