/*
 * Declares the binding type for the nearest_shop_item layout. It holds the distance icon and the
 * root nearestShopLayout, plus one bindable variable, mShopData, of type
 * InductionAddFavoritesData. Subclasses must implement setShopData; NearestShopItemBindingImpl
 * does so by storing the value, marking it dirty and requesting a rebind. getShopData reads the
 * field back. The static inflate and bind factories all resolve to ViewDataBinding with
 * R.layout.nearest_shop_item.
 */
package com.dortalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lv.imanara.core.base.logic.InductionAddFavoritesData;
import com.dortalor.R;

public abstract class NearestShopItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView distanceIcon;

  @NonNull
  public final LinearLayout nearestShopLayout;

  @Bindable
  protected InductionAddFavoritesData mShopData;

  protected NearestShopItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView distanceIcon, LinearLayout nearestShopLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.distanceIcon = distanceIcon;
    this.nearestShopLayout = nearestShopLayout;
  }

  public abstract void setShopData(@Nullable InductionAddFavoritesData shopData);

  /**
   * Returns the last value set, or null if none was set yet.
   */
  @Nullable
  public InductionAddFavoritesData getShopData() {
    return mShopData;
  }

  /**
   * Passes DataBindingUtil's default component, which may be null, to the four-argument overload.
   */
  @NonNull
  public static NearestShopItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NearestShopItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<NearestShopItemBinding>inflateInternal(inflater, R.layout.nearest_shop_item, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the root is returned unattached.
   */
  @NonNull
  public static NearestShopItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NearestShopItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<NearestShopItemBinding>inflateInternal(inflater, R.layout.nearest_shop_item, null, false, component);
  }

  /**
   * Wraps an existing view that is expected to be the root of nearest_shop_item, and casts the
   * result to this type.
   */
  public static NearestShopItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NearestShopItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (NearestShopItemBinding)bind(component, view, R.layout.nearest_shop_item);
  }
}
