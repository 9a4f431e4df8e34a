/*
 * Inflates the activity_mobile_top_up_host layout and exposes its LinearLayout root and fragment
 * container child. inflate creates the tree and hands it to bind, which looks up the container by
 * id, reuses the root as llMobileTopUpHostContainer, and throws naming the id when the container
 * is missing. All fields are assigned once in the private constructor.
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

public final class ActivityMobileTopUpHostBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FragmentContainerView fcvMobileTopUpHostContainer;

  @NonNull
  public final LinearLayout llMobileTopUpHostContainer;

  private ActivityMobileTopUpHostBinding(@NonNull LinearLayout rootView,
      @NonNull FragmentContainerView fcvMobileTopUpHostContainer,
      @NonNull LinearLayout llMobileTopUpHostContainer) {
    this.rootView = rootView;
    this.fcvMobileTopUpHostContainer = fcvMobileTopUpHostContainer;
    this.llMobileTopUpHostContainer = llMobileTopUpHostContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMobileTopUpHostBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMobileTopUpHostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps parent's layout params on the root without adding
    // it; the addView below does that, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_mobile_top_up_host, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMobileTopUpHostBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id to report it below.
    int id;
    missingId: {
      id = R.id.fcvMobileTopUpHostContainer;
      // If the id belongs to a view of another class, the assignment throws ClassCastException
      // instead of the missing-view error.
      FragmentContainerView fcvMobileTopUpHostContainer = ViewBindings.findChildViewById(rootView, id);
      if (fcvMobileTopUpHostContainer == null) {
        break missingId;
      }

      // llMobileTopUpHostContainer and rootView are one object; the cast fails if the layout's
      // root is not a LinearLayout.
      LinearLayout llMobileTopUpHostContainer = (LinearLayout) rootView;

      return new ActivityMobileTopUpHostBinding((LinearLayout) rootView,
          fcvMobileTopUpHostContainer, llMobileTopUpHostContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
