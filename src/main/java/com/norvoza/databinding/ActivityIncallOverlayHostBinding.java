/*
 * Inflates the activity_incall_overlay_host layout and keeps typed references to its
 * CoordinatorLayout root and three required children. inflate creates the view tree and passes it
 * to bind, which finds each child by id in a fixed order, casts the root, and throws naming the
 * first missing id. Fields are final and set only in the private constructor, so callers get
 * either a fully bound instance or an exception.
 */
package com.norvoza.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvoza.R;

public final class ActivityIncallOverlayHostBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final LinearLayout bottomSheet;

  @NonNull
  public final FragmentContainerView overlayNavHost;

  @NonNull
  public final CoordinatorLayout root;

  @NonNull
  public final View scrim;

  private ActivityIncallOverlayHostBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LinearLayout bottomSheet, @NonNull FragmentContainerView overlayNavHost,
      @NonNull CoordinatorLayout root, @NonNull View scrim) {
    this.rootView = rootView;
    this.bottomSheet = bottomSheet;
    this.overlayNavHost = overlayNavHost;
    // root and rootView hold the same object, since bind casts the one root view for both.
    this.root = root;
    this.scrim = scrim;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityIncallOverlayHostBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIncallOverlayHostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the root receives layout params from parent but is not added; the
    // manual addView below then needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_incall_overlay_host, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIncallOverlayHostBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id to report it below.
    int id;
    // The check order is bottomSheet, overlay_nav_host, scrim, so if several are missing the
    // earliest in that order is reported.
    missingId: {
      id = R.id.bottomSheet;
      LinearLayout bottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheet == null) {
        break missingId;
      }

      id = R.id.overlay_nav_host;
      FragmentContainerView overlayNavHost = ViewBindings.findChildViewById(rootView, id);
      if (overlayNavHost == null) {
        break missingId;
      }

      CoordinatorLayout root = (CoordinatorLayout) rootView;

      id = R.id.scrim;
      // scrim is typed as plain View, so a view of any class under this id is accepted, while the
      // other lookups throw ClassCastException on assignment if the id names another type.
      View scrim = ViewBindings.findChildViewById(rootView, id);
      if (scrim == null) {
        break missingId;
      }

      return new ActivityIncallOverlayHostBinding((CoordinatorLayout) rootView, bottomSheet,
          overlayNavHost, root, scrim);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
