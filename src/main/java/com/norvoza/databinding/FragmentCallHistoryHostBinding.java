/*
 * Wraps the fragment_call_history_host layout: a LinearLayout root holding one
 * FragmentContainerView used to host fragments. inflate builds the tree and passes its root to
 * bind, which finds the container and returns the holder, or throws if the container is missing.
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

public final class FragmentCallHistoryHostBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FragmentContainerView fcvCallHistoryHostContainer;

  private FragmentCallHistoryHostBinding(@NonNull LinearLayout rootView,
      @NonNull FragmentContainerView fcvCallHistoryHostContainer) {
    this.rootView = rootView;
    this.fcvCallHistoryHostContainer = fcvCallHistoryHostContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCallHistoryHostBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCallHistoryHostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching; the root is added to parent only when attachToParent is true,
    // and true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_call_history_host, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCallHistoryHostBinding bind(@NonNull View rootView) {
    // The container is looked up under the root by ID; if it is absent, the exception message
    // carries that ID's resource name.
    int id = R.id.fcvCallHistoryHostContainer;
    FragmentContainerView fcvCallHistoryHostContainer = ViewBindings.findChildViewById(rootView, id);
    if (fcvCallHistoryHostContainer == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    // The cast throws ClassCastException when the given root is not a LinearLayout.
    return new FragmentCallHistoryHostBinding((LinearLayout) rootView,
        fcvCallHistoryHostContainer);
  }
}
