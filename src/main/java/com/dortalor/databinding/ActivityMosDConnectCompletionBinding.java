/*
 * Holds the two bindable views of activity_mos_d_connect_completion, the toolbar and
 * openDpointButton. It also offers the static ways to inflate that layout or attach to an already
 * inflated one. Inflate overloads route to ViewDataBinding.inflateInternal with this layout id,
 * and bind overloads route to ViewDataBinding.bind, casting the result back to this type.
 */
package com.dortalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dortalor.R;

public abstract class ActivityMosDConnectCompletionBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton openDpointButton;

  @NonNull
  public final Toolbar toolBar;

  /**
   * Argument order is fixed by the subclass, which passes slot 2 as openDpointButton and slot 1 as
   * toolBar.
   */
  protected ActivityMosDConnectCompletionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatButton openDpointButton, Toolbar toolBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.openDpointButton = openDpointButton;
    this.toolBar = toolBar;
  }

  @NonNull
  public static ActivityMosDConnectCompletionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the process-wide default component from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMosDConnectCompletionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityMosDConnectCompletionBinding>inflateInternal(inflater, R.layout.activity_mos_d_connect_completion, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMosDConnectCompletionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMosDConnectCompletionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null root and false, the new view hierarchy is not attached and gets no parent layout
    // parameters.
    return ViewDataBinding.<ActivityMosDConnectCompletionBinding>inflateInternal(inflater, R.layout.activity_mos_d_connect_completion, null, false, component);
  }

  public static ActivityMosDConnectCompletionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMosDConnectCompletionBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Reuses an existing view instead of inflating, and casts the generic result to this type.
    return (ActivityMosDConnectCompletionBinding)bind(component, view, R.layout.activity_mos_d_connect_completion);
  }
}
