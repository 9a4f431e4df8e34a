/*
 * Inflates the activity_in_call layout and keeps typed references to its root and two required
 * children. inflate builds the view tree and hands it to bind, which looks up each child by id,
 * casts the root, and throws with the missing id's resource name if a child is absent. All fields
 * are set once in the private constructor, so an instance always matches the tree it was bound
 * from.
 */
package com.norvoza.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvoza.R;

public final class ActivityInCallBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ComposeView composeInCall;

  @NonNull
  public final FrameLayout flInCallRoot;

  @NonNull
  public final FragmentContainerView incallFragmentContainer;

  private ActivityInCallBinding(@NonNull FrameLayout rootView, @NonNull ComposeView composeInCall,
      @NonNull FrameLayout flInCallRoot, @NonNull FragmentContainerView incallFragmentContainer) {
    this.rootView = rootView;
    this.composeInCall = composeInCall;
    // flInCallRoot is the same object as rootView, because bind casts the root once for both.
    this.flInCallRoot = flInCallRoot;
    this.incallFragmentContainer = incallFragmentContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInCallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated with attachToRoot false so it still gets layout params from parent,
    // then added by hand below; passing attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_in_call, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInCallBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id to report it below.
    int id;
    // Children are checked in order, so when both are absent the composeInCall id is the one
    // reported.
    missingId: {
      id = R.id.composeInCall;
      ComposeView composeInCall = ViewBindings.findChildViewById(rootView, id);
      if (composeInCall == null) {
        break missingId;
      }

      // A root that is not a FrameLayout throws ClassCastException here instead of the
      // missing-view error.
      FrameLayout flInCallRoot = (FrameLayout) rootView;

      id = R.id.incall_fragment_container;
      FragmentContainerView incallFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (incallFragmentContainer == null) {
        break missingId;
      }

      return new ActivityInCallBinding((FrameLayout) rootView, composeInCall, flInCallRoot,
          incallFragmentContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
