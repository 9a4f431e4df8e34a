/*
 * Binds the fragment_dialer_host layout: a LinearLayout root with one FragmentContainerView that
 * holds the dialer's fragments. inflate creates the tree, optionally attaches it, and calls bind,
 * which returns the holder or throws if the container ID is missing.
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

public final class FragmentDialerHostBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FragmentContainerView fcvDialerHostContainer;

  private FragmentDialerHostBinding(@NonNull LinearLayout rootView,
      @NonNull FragmentContainerView fcvDialerHostContainer) {
    this.rootView = rootView;
    this.fcvDialerHostContainer = fcvDialerHostContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDialerHostBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDialerHostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, with parent used only for layout parameters; the root is added to parent
    // below when asked, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_dialer_host, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDialerHostBinding bind(@NonNull View rootView) {
    // If no view below the root has this ID, the message reports its resource name rather than the
    // raw number.
    int id = R.id.fcvDialerHostContainer;
    FragmentContainerView fcvDialerHostContainer = ViewBindings.findChildViewById(rootView, id);
    if (fcvDialerHostContainer == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    // The root must be a LinearLayout, or this cast throws ClassCastException.
    return new FragmentDialerHostBinding((LinearLayout) rootView, fcvDialerHostContainer);
  }
}
