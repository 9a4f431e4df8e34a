/*
 * Declares the data binding for the activity_message_detail layout, whose only exposed member is
 * the binding of the included message tile. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with this layout id. bind wraps a view that already exists. The
 * overloads without a component argument pass DataBindingUtil's default component to their
 * deprecated counterparts. ActivityMessageDetailBindingImpl supplies the concrete view mapping and
 * rebinding logic.
 */
package com.norvoza.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.norvoza.R;

public abstract class ActivityMessageDetailBinding extends ViewDataBinding {
  /**
   * Binding of the included item_carnival_message layout; the subclass registers it as a contained
   * binding, so invalidation and rebinds reach it.
   */
  @NonNull
  public final ItemCarnivalMessageBinding tile;

  protected ActivityMessageDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ItemCarnivalMessageBinding tile) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tile = tile;
  }

  @NonNull
  public static ActivityMessageDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component makes this the same as calling the deprecated four-argument overload
    // with DataBindingUtil.getDefaultComponent().
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMessageDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityMessageDetailBinding>inflateInternal(inflater, R.layout.activity_message_detail, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMessageDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMessageDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is passed and attachToRoot is false, so the returned binding's root is detached
    // and gets no parent layout parameters.
    return ViewDataBinding.<ActivityMessageDetailBinding>inflateInternal(inflater, R.layout.activity_message_detail, null, false, component);
  }

  public static ActivityMessageDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMessageDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells ViewDataBinding which binding to build for the view, and the cast
    // narrows the result to this type.
    return (ActivityMessageDetailBinding)bind(component, view, R.layout.activity_message_detail);
  }
}
