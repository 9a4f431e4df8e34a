/*
 * Wraps the fragment_more_menu_host layout: a LinearLayout root holding one FragmentContainerView
 * for the more-menu fragments. inflate builds the tree and calls bind, which finds the container
 * and returns the holder, or throws a NullPointerException with the missing resource name.
 */
package com.norvoza.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvoza.R;

public final class FragmentMoreMenuHostBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FragmentContainerView fcvMoreMenuHostContainer;

  private FragmentMoreMenuHostBinding(@NonNull LinearLayout rootView,
      @NonNull FragmentContainerView fcvMoreMenuHostContainer) {
    this.rootView = rootView;
    this.fcvMoreMenuHostContainer = fcvMoreMenuHostContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMoreMenuHostBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMoreMenuHostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the root; that happens below only when attachToParent is true, and
    // then parent must not be null.
    View root = inflater.inflate(R.layout.fragment_more_menu_host, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMoreMenuHostBinding bind(@NonNull View rootView) {
    // A single required lookup, so the exception is thrown directly when it fails instead of
    // through a labelled block.
    int id = R.id.fcvMoreMenuHostContainer;
    FragmentContainerView fcvMoreMenuHostContainer = ViewBindings.findChildViewById(rootView, id);
    if (fcvMoreMenuHostContainer == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    // If the root is not a LinearLayout, this cast throws ClassCastException.
    return new FragmentMoreMenuHostBinding((LinearLayout) rootView, fcvMoreMenuHostContainer);
  }
}
