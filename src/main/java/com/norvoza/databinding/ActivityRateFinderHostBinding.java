/*
 * Inflates the activity_rate_finder_host layout and exposes its LinearLayout root and fragment
 * container. inflate builds the view tree and passes it to bind, which looks up the container by
 * id, reuses the root as llRateFinderHostContainer, and throws naming the id when the container is
 * absent. Each field is final and set only in the private constructor.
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

public final class ActivityRateFinderHostBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FragmentContainerView fcvRateFinderHostContainer;

  @NonNull
  public final LinearLayout llRateFinderHostContainer;

  private ActivityRateFinderHostBinding(@NonNull LinearLayout rootView,
      @NonNull FragmentContainerView fcvRateFinderHostContainer,
      @NonNull LinearLayout llRateFinderHostContainer) {
    this.rootView = rootView;
    this.fcvRateFinderHostContainer = fcvRateFinderHostContainer;
    this.llRateFinderHostContainer = llRateFinderHostContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRateFinderHostBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRateFinderHostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the root still gets layout params from parent but is not added; the
    // addView below then requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_rate_finder_host, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRateFinderHostBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id to report it below.
    int id;
    missingId: {
      id = R.id.fcvRateFinderHostContainer;
      // A view of another class under this id makes the assignment throw ClassCastException rather
      // than reach the missing-view path.
      FragmentContainerView fcvRateFinderHostContainer = ViewBindings.findChildViewById(rootView, id);
      if (fcvRateFinderHostContainer == null) {
        break missingId;
      }

      // Both root fields refer to the same view; a root that is not a LinearLayout throws here.
      LinearLayout llRateFinderHostContainer = (LinearLayout) rootView;

      return new ActivityRateFinderHostBinding((LinearLayout) rootView, fcvRateFinderHostContainer,
          llRateFinderHostContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
