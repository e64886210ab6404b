/*
 * Gives typed access to the four views of the rowdata_point_history row layout: a border view and
 * text views for a count, a date and a description. The static inflate methods create the layout
 * and its binding together, and bind wraps a view that is already inflated. Each overload without
 * a component forwards to its counterpart with DataBindingUtil's default component. A subclass
 * supplies the concrete views through the protected constructor.
 */
package com.dortalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dortalor.R;

public abstract class RowdataPointHistoryBinding extends ViewDataBinding {
  @NonNull
  public final View pointHistoryBorder;

  @NonNull
  public final TextView pointHistoryCount;

  @NonNull
  public final TextView pointHistoryDate;

  @NonNull
  public final TextView pointHistoryDescription;

  /**
   * Stores each view as given, so the subclass must pass non-null views to match the NonNull
   * fields.
   */
  protected RowdataPointHistoryBinding(Object _bindingComponent, View _root, int _localFieldCount, View pointHistoryBorder, TextView pointHistoryCount, TextView pointHistoryDate, TextView pointHistoryDescription) {
    super(_bindingComponent, _root, _localFieldCount);
    this.pointHistoryBorder = pointHistoryBorder;
    this.pointHistoryCount = pointHistoryCount;
    this.pointHistoryDate = pointHistoryDate;
    this.pointHistoryDescription = pointHistoryDescription;
  }

  @NonNull
  public static RowdataPointHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Forwards with the default component, so callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RowdataPointHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<RowdataPointHistoryBinding>inflateInternal(inflater, R.layout.rowdata_point_history, root, attachToRoot, component);
  }

  @NonNull
  public static RowdataPointHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RowdataPointHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passes a null parent and false, so the returned root is not attached and the caller must add
    // it to a container.
    return ViewDataBinding.<RowdataPointHistoryBinding>inflateInternal(inflater, R.layout.rowdata_point_history, null, false, component);
  }

  public static RowdataPointHistoryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RowdataPointHistoryBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds the existing view against the rowdata_point_history layout id and casts the result to
    // this type.
    return (RowdataPointHistoryBinding)bind(component, view, R.layout.rowdata_point_history);
  }
}
