/*
 * Binds the fragment_home_host layout, a LinearLayout root holding a single FragmentContainerView
 * for the home screen's fragments. inflate produces the tree and delegates to bind, which looks up
 * the container and either returns the holder or throws a NullPointerException naming the missing
 * ID.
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

public final class FragmentHomeHostBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FragmentContainerView fcvHomeHostContainer;

  private FragmentHomeHostBinding(@NonNull LinearLayout rootView,
      @NonNull FragmentContainerView fcvHomeHostContainer) {
    this.rootView = rootView;
    this.fcvHomeHostContainer = fcvHomeHostContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeHostBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeHostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached during inflation; it is added below only if attachToParent is
    // true, so true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_home_host, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeHostBinding bind(@NonNull View rootView) {
    // The lookup is by resource ID beneath the root; a miss stops binding at once.
    int id = R.id.fcvHomeHostContainer;
    FragmentContainerView fcvHomeHostContainer = ViewBindings.findChildViewById(rootView, id);
    if (fcvHomeHostContainer == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    // Casting the root throws ClassCastException if it is not a LinearLayout.
    return new FragmentHomeHostBinding((LinearLayout) rootView, fcvHomeHostContainer);
  }
}
