/*
 * Inflates the activity_purchase_host layout and exposes its LinearLayout root and the fragment
 * container with id fcvAddCreditsHostContainer. inflate creates the tree and passes it to bind,
 * which requires that container, reuses the root as llPurchaseHostContainer, and throws with the
 * id's resource name if it is missing. Fields are set once in the private constructor.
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

public final class ActivityPurchaseHostBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FragmentContainerView fcvAddCreditsHostContainer;

  @NonNull
  public final LinearLayout llPurchaseHostContainer;

  private ActivityPurchaseHostBinding(@NonNull LinearLayout rootView,
      @NonNull FragmentContainerView fcvAddCreditsHostContainer,
      @NonNull LinearLayout llPurchaseHostContainer) {
    this.rootView = rootView;
    this.fcvAddCreditsHostContainer = fcvAddCreditsHostContainer;
    this.llPurchaseHostContainer = llPurchaseHostContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPurchaseHostBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPurchaseHostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached so parent can still supply layout params, then added manually
    // below; attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_purchase_host, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPurchaseHostBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id to report it below.
    int id;
    missingId: {
      id = R.id.fcvAddCreditsHostContainer;
      // The container field keeps the fcvAddCreditsHostContainer id name; a view of another type
      // under that id throws ClassCastException on assignment.
      FragmentContainerView fcvAddCreditsHostContainer = ViewBindings.findChildViewById(rootView, id);
      if (fcvAddCreditsHostContainer == null) {
        break missingId;
      }

      // The root serves as both rootView and llPurchaseHostContainer, and the cast fails if it is
      // not a LinearLayout.
      LinearLayout llPurchaseHostContainer = (LinearLayout) rootView;

      return new ActivityPurchaseHostBinding((LinearLayout) rootView, fcvAddCreditsHostContainer,
          llPurchaseHostContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
