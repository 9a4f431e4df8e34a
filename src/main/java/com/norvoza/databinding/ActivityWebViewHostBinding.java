/*
 * Inflates the activity_web_view_host layout and exposes its LinearLayout root and fragment
 * container. inflate builds the tree and passes it to bind, which requires the container child,
 * reuses the root as llWebViewHostContainer, and throws naming the missing id otherwise. Fields
 * are assigned once in the private constructor.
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

public final class ActivityWebViewHostBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FragmentContainerView fcvWebViewHostContainer;

  @NonNull
  public final LinearLayout llWebViewHostContainer;

  private ActivityWebViewHostBinding(@NonNull LinearLayout rootView,
      @NonNull FragmentContainerView fcvWebViewHostContainer,
      @NonNull LinearLayout llWebViewHostContainer) {
    this.rootView = rootView;
    this.fcvWebViewHostContainer = fcvWebViewHostContainer;
    this.llWebViewHostContainer = llWebViewHostContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebViewHostBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebViewHostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps parent's layout params on the root without adding
    // it; the addView below does the attaching and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_web_view_host, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebViewHostBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id to report it below.
    int id;
    missingId: {
      id = R.id.fcvWebViewHostContainer;
      // A child under this id that is not a FragmentContainerView throws ClassCastException on
      // assignment.
      FragmentContainerView fcvWebViewHostContainer = ViewBindings.findChildViewById(rootView, id);
      if (fcvWebViewHostContainer == null) {
        break missingId;
      }

      // The root doubles as llWebViewHostContainer, and the cast fails if it is not a
      // LinearLayout.
      LinearLayout llWebViewHostContainer = (LinearLayout) rootView;

      return new ActivityWebViewHostBinding((LinearLayout) rootView, fcvWebViewHostContainer,
          llWebViewHostContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
