/*
 * Binds a fastscroller layout that is inflated straight into a parent the caller supplies,
 * exposing its bubble TextView and handle ImageView. Unlike the other bindings, inflate attaches
 * the layout to parent and then binds the parent itself, so getRoot returns that parent rather
 * than a view made from the layout.
 */
package com.norvoza.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvoza.R;

public final class FastscrollerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView fastscrollerBubble;

  @NonNull
  public final ImageView fastscrollerHandle;

  private FastscrollerBinding(@NonNull View rootView, @NonNull TextView fastscrollerBubble,
      @NonNull ImageView fastscrollerHandle) {
    this.rootView = rootView;
    this.fastscrollerBubble = fastscrollerBubble;
    this.fastscrollerHandle = fastscrollerHandle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FastscrollerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent is required: without it the layout has nowhere to attach and the binding has no
    // root, so a null parent fails at once under this name.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root, this two-argument inflate attaches the inflated content to parent,
    // which is why bind receives parent and searches its children.
    inflater.inflate(R.layout.fastscroller, parent);
    return bind(parent);
  }

  @NonNull
  public static FastscrollerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.fastscroller_bubble;
      TextView fastscrollerBubble = ViewBindings.findChildViewById(rootView, id);
      if (fastscrollerBubble == null) {
        break missingId;
      }

      id = R.id.fastscroller_handle;
      ImageView fastscrollerHandle = ViewBindings.findChildViewById(rootView, id);
      if (fastscrollerHandle == null) {
        break missingId;
      }

      // No cast: the root stays a plain View, so any parent type is accepted.
      return new FastscrollerBinding(rootView, fastscrollerBubble, fastscrollerHandle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
