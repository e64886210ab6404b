/*
 * Declares the binding type for the custom_activity_shop_search_keyword_input layout, holding
 * eight views as final fields. They are a Toolbar, a SearchView, a cancel TextView, a history
 * header LinearLayout and its title TextView, a history delete Button, a result ListView, and the
 * LinearLayout searchConditionKeywordInputLayout. The constructor stores them. The static
 * factories reach ViewDataBinding.inflateInternal or ViewDataBinding.bind with
 * R.layout.custom_activity_shop_search_keyword_input.
 */
package com.dortalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dortalor.R;

public abstract class CustomActivityShopSearchKeywordInputBinding extends ViewDataBinding {
  @NonNull
  public final Button historyDeleteButton;

  @NonNull
  public final LinearLayout searchConditionKeywordInputLayout;

  @NonNull
  public final LinearLayout searchHistoryHeaderLayout;

  @NonNull
  public final TextView searchHistoryHeaderTitle;

  @NonNull
  public final ListView searchResultList;

  /**
   * This is the AppCompat SearchView, not android.widget.SearchView, so its listener types come
   * from androidx.appcompat.widget.
   */
  @NonNull
  public final SearchView searchView;

  @NonNull
  public final TextView textViewCancel;

  @NonNull
  public final Toolbar toolBar;

  /**
   * Two LinearLayout and two TextView parameters appear in this list, so each must be passed in
   * its own position or the wrong view lands in a field. The concrete subclass passes its root
   * view as searchConditionKeywordInputLayout.
   */
  protected CustomActivityShopSearchKeywordInputBinding(Object _bindingComponent, View _root, int _localFieldCount, Button historyDeleteButton, LinearLayout searchConditionKeywordInputLayout, LinearLayout searchHistoryHeaderLayout, TextView searchHistoryHeaderTitle, ListView searchResultList, SearchView searchView, TextView textViewCancel, Toolbar toolBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.historyDeleteButton = historyDeleteButton;
    this.searchConditionKeywordInputLayout = searchConditionKeywordInputLayout;
    this.searchHistoryHeaderLayout = searchHistoryHeaderLayout;
    this.searchHistoryHeaderTitle = searchHistoryHeaderTitle;
    this.searchResultList = searchResultList;
    this.searchView = searchView;
    this.textViewCancel = textViewCancel;
    this.toolBar = toolBar;
  }

  /**
   * Uses DataBindingUtil's default component, which may be null, and defers to the four-argument
   * overload.
   */
  @NonNull
  public static CustomActivityShopSearchKeywordInputBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CustomActivityShopSearchKeywordInputBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CustomActivityShopSearchKeywordInputBinding>inflateInternal(inflater, R.layout.custom_activity_shop_search_keyword_input, root, attachToRoot, component);
  }

  /**
   * Inflates with a null parent and attachToRoot false, so the root is returned unattached and
   * without container layout parameters.
   */
  @NonNull
  public static CustomActivityShopSearchKeywordInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CustomActivityShopSearchKeywordInputBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<CustomActivityShopSearchKeywordInputBinding>inflateInternal(inflater, R.layout.custom_activity_shop_search_keyword_input, null, false, component);
  }

  public static CustomActivityShopSearchKeywordInputBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view is expected to be the root of this layout. The ViewDataBinding.bind result is cast to
   * this type.
   */
  @Deprecated
  public static CustomActivityShopSearchKeywordInputBinding bind(@NonNull View view, @Nullable Object component) {
    return (CustomActivityShopSearchKeywordInputBinding)bind(component, view, R.layout.custom_activity_shop_search_keyword_input);
  }
}
