/*
 * Wraps the fragment_conatct_list_host layout, whose LinearLayout root holds a single
 * FragmentContainerView that hosts the contact list fragments. Both inflate overloads end in bind,
 * which resolves the container and fails fast with a NullPointerException naming the ID if it
 * cannot be found.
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

public final class FragmentConatctListHostBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FragmentContainerView fcvContactsListHostContainer;

  private FragmentConatctListHostBinding(@NonNull LinearLayout rootView,
      @NonNull FragmentContainerView fcvContactsListHostContainer) {
    this.rootView = rootView;
    this.fcvContactsListHostContainer = fcvContactsListHostContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentConatctListHostBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConatctListHostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root itself; attaching happens below only on request, so a
    // null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.fragment_conatct_list_host, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConatctListHostBinding bind(@NonNull View rootView) {
    // Only one required view, so no shared error path is needed and the exception is thrown right
    // at the failed lookup.
    int id = R.id.fcvContactsListHostContainer;
    FragmentContainerView fcvContactsListHostContainer = ViewBindings.findChildViewById(rootView, id);
    if (fcvContactsListHostContainer == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    // A root that is not a LinearLayout makes this cast throw ClassCastException even though the
    // container was found.
    return new FragmentConatctListHostBinding((LinearLayout) rootView,
        fcvContactsListHostContainer);
  }
}
