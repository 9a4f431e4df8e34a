/*
 * Binds the sticky_row_details layout, rooted in a FrameLayout, to its index TextView and star
 * ImageView. Both inflate overloads inflate without attaching, add the root to the parent only on
 * request, and pass it to bind. bind checks the two children in order and throws a
 * NullPointerException naming the first missing ID, so a returned binding always holds both.
 */
package com.norvoza.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvoza.R;

public final class StickyRowDetailsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView stickyRowIndex;

  @NonNull
  public final ImageView stickyRowStar;

  private StickyRowDetailsBinding(@NonNull FrameLayout rootView, @NonNull TextView stickyRowIndex,
      @NonNull ImageView stickyRowStar) {
    this.rootView = rootView;
    this.stickyRowIndex = stickyRowIndex;
    this.stickyRowStar = stickyRowStar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StickyRowDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StickyRowDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout's root, which is what bind needs.
    // Attaching to the parent happens next and requires a non-null parent.
    View root = inflater.inflate(R.layout.sticky_row_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StickyRowDetailsBinding bind(@NonNull View rootView) {
    // Look up each required child; on a miss, report the ID that was missing.
    int id;
    missingId: {
      id = R.id.sticky_row_index;
      TextView stickyRowIndex = ViewBindings.findChildViewById(rootView, id);
      if (stickyRowIndex == null) {
        break missingId;
      }

      id = R.id.sticky_row_star;
      ImageView stickyRowStar = ViewBindings.findChildViewById(rootView, id);
      if (stickyRowStar == null) {
        break missingId;
      }

      // The FrameLayout cast runs only after both lookups succeed, so a wrong root type surfaces
      // as ClassCastException rather than as a missing-ID error.
      return new StickyRowDetailsBinding((FrameLayout) rootView, stickyRowIndex, stickyRowStar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
