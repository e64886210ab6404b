/*
 * Declares the binding type for the recycler_induction_add_favorite layout, exposing a message
 * TextView and a RecyclerView as final fields. The static inflate and bind factories all end in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with that layout id. A subclass such as
 * RecyclerInductionAddFavoriteBindingImpl finds the two views and passes them up through the
 * constructor.
 */
package com.dortalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dortalor.R;

public abstract class RecyclerInductionAddFavoriteBinding extends ViewDataBinding {
  @NonNull
  public final TextView dialogMessage;

  /**
   * This binding sets no adapter or layout manager on the RecyclerView. It shows no items until
   * the code using the binding supplies both.
   */
  @NonNull
  public final RecyclerView inductionAddFavoriteRecycler;

  protected RecyclerInductionAddFavoriteBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView dialogMessage, RecyclerView inductionAddFavoriteRecycler) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dialogMessage = dialogMessage;
    this.inductionAddFavoriteRecycler = inductionAddFavoriteRecycler;
  }

  /**
   * Passes DataBindingUtil's default component, which may be null, to the four-argument overload.
   */
  @NonNull
  public static RecyclerInductionAddFavoriteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RecyclerInductionAddFavoriteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<RecyclerInductionAddFavoriteBinding>inflateInternal(inflater, R.layout.recycler_induction_add_favorite, root, attachToRoot, component);
  }

  /**
   * Works like inflating with a null parent and attachToRoot false, so the root view comes back
   * unattached.
   */
  @NonNull
  public static RecyclerInductionAddFavoriteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RecyclerInductionAddFavoriteBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<RecyclerInductionAddFavoriteBinding>inflateInternal(inflater, R.layout.recycler_induction_add_favorite, null, false, component);
  }

  /**
   * Wraps an existing view tree, whose root is expected to come from
   * recycler_induction_add_favorite, instead of inflating a new one.
   */
  public static RecyclerInductionAddFavoriteBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes the component straight to ViewDataBinding.bind and casts the returned ViewDataBinding
   * to this type.
   */
  @Deprecated
  public static RecyclerInductionAddFavoriteBinding bind(@NonNull View view, @Nullable Object component) {
    return (RecyclerInductionAddFavoriteBinding)bind(component, view, R.layout.recycler_induction_add_favorite);
  }
}
