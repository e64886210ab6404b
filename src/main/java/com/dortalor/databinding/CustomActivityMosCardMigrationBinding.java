/*
 * Declares the card migration screen's binding, which holds seventeen public final view fields set
 * once by the protected constructor. The fields form two input groups, balance and point, and two
 * list groups, source and destination. The static inflate overloads load
 * R.layout.custom_activity_mos_card_migration, and the bind overloads wrap a view that has already
 * been inflated. The short forms supply DataBindingUtil's default component to the deprecated
 * forms, which take one explicitly.
 */
package com.dortalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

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

import jp.co.telralor.mosburger.views.NonScrollListView;

public abstract class CustomActivityMosCardMigrationBinding extends ViewDataBinding {
  @NonNull
  public final AHBottomNavigation ahBottomNavigation;

  @NonNull
  public final AppBarLayout appbar;

  /**
   * The balance entry has three parts: this EditText, its TextInputLayout wrapper and a TextView
   * for the unit, and the point entry below has the same three-part shape.
   */
  @NonNull
  public final EditText mosMigrationBalance;

  @NonNull
  public final TextInputLayout mosMigrationBalanceInputLayout;

  @NonNull
  public final TextView mosMigrationBalanceUnit;

  @NonNull
  public final LinearLayout mosMigrationDestinationLayout;

  /**
   * The source and destination lists share the NonScrollListView type, and each sits inside its
   * own LinearLayout field.
   */
  @NonNull
  public final NonScrollListView mosMigrationDestinationListView;

  @NonNull
  public final LinearLayout mosMigrationDetailLayout;

  /**
   * This is a CardView, not a layout like the neighbouring fields of similar name, so LinearLayout
   * calls do not apply to it.
   */
  @NonNull
  public final CardView mosMigrationInputLayout;

  @NonNull
  public final AppCompatButton mosMigrationMigrationButton;

  @NonNull
  public final EditText mosMigrationPoint;

  @NonNull
  public final TextInputLayout mosMigrationPointInputLayout;

  @NonNull
  public final TextView mosMigrationPointUnit;

  @NonNull
  public final LinearLayout mosMigrationSourceLayout;

  @NonNull
  public final NonScrollListView mosMigrationSourceListView;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final Toolbar toolBar;

  /**
   * The parameter order must match the subclass's super call exactly: there are two EditTexts, two
   * TextInputLayouts, two TextViews, two NonScrollListViews and three LinearLayouts, so a swap
   * among them compiles but binds, for example, the point field to the balance view.
   */
  protected CustomActivityMosCardMigrationBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AHBottomNavigation ahBottomNavigation, AppBarLayout appbar,
      EditText mosMigrationBalance, TextInputLayout mosMigrationBalanceInputLayout,
      TextView mosMigrationBalanceUnit, LinearLayout mosMigrationDestinationLayout,
      NonScrollListView mosMigrationDestinationListView, LinearLayout mosMigrationDetailLayout,
      CardView mosMigrationInputLayout, AppCompatButton mosMigrationMigrationButton,
      EditText mosMigrationPoint, TextInputLayout mosMigrationPointInputLayout,
      TextView mosMigrationPointUnit, LinearLayout mosMigrationSourceLayout,
      NonScrollListView mosMigrationSourceListView, SwipeRefreshLayout swipeRefresh,
      Toolbar toolBar) {
    // _localFieldCount sets how many observable fields the base class tracks for change callbacks.
    super(_bindingComponent, _root, _localFieldCount);
    this.ahBottomNavigation = ahBottomNavigation;
    this.appbar = appbar;
    this.mosMigrationBalance = mosMigrationBalance;
    this.mosMigrationBalanceInputLayout = mosMigrationBalanceInputLayout;
    this.mosMigrationBalanceUnit = mosMigrationBalanceUnit;
    this.mosMigrationDestinationLayout = mosMigrationDestinationLayout;
    this.mosMigrationDestinationListView = mosMigrationDestinationListView;
    this.mosMigrationDetailLayout = mosMigrationDetailLayout;
    this.mosMigrationInputLayout = mosMigrationInputLayout;
    this.mosMigrationMigrationButton = mosMigrationMigrationButton;
    this.mosMigrationPoint = mosMigrationPoint;
    this.mosMigrationPointInputLayout = mosMigrationPointInputLayout;
    this.mosMigrationPointUnit = mosMigrationPointUnit;
    this.mosMigrationSourceLayout = mosMigrationSourceLayout;
    this.mosMigrationSourceListView = mosMigrationSourceListView;
    this.swipeRefresh = swipeRefresh;
    this.toolBar = toolBar;
  }

  @NonNull
  public static CustomActivityMosCardMigrationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CustomActivityMosCardMigrationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated tree is added to root, and with false root only provides
    // layout parameters and may be null.
    return ViewDataBinding.<CustomActivityMosCardMigrationBinding>inflateInternal(inflater, R.layout.custom_activity_mos_card_migration, root, attachToRoot, component);
  }

  @NonNull
  public static CustomActivityMosCardMigrationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the layout_ attributes on the layout's root view are not
    // resolved against a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CustomActivityMosCardMigrationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Equivalent to the four-argument form with a null parent and no attaching.
    return ViewDataBinding.<CustomActivityMosCardMigrationBinding>inflateInternal(inflater, R.layout.custom_activity_mos_card_migration, null, false, component);
  }

  public static CustomActivityMosCardMigrationBinding bind(@NonNull View view) {
    // Wraps a view already inflated from this layout, for example by setContentView, using the
    // default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CustomActivityMosCardMigrationBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id selects the binding the library builds, and the cast assumes the view came
    // from custom_activity_mos_card_migration.
    return (CustomActivityMosCardMigrationBinding)bind(component, view, R.layout.custom_activity_mos_card_migration);
  }
}
