/*
 * Inflates the activity_marketplace_host layout and exposes its LinearLayout root and fragment
 * container. inflate builds the tree and passes it to bind, which requires the container child,
 * reuses the root as llMarketplaceHostContainer, and throws with the missing id's resource name
 * when the child is absent. Fields are set only in the private constructor.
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

public final class ActivityMarketplaceHostBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FragmentContainerView fcvMarketplaceHostContainer;

  @NonNull
  public final LinearLayout llMarketplaceHostContainer;

  private ActivityMarketplaceHostBinding(@NonNull LinearLayout rootView,
      @NonNull FragmentContainerView fcvMarketplaceHostContainer,
      @NonNull LinearLayout llMarketplaceHostContainer) {
    this.rootView = rootView;
    this.fcvMarketplaceHostContainer = fcvMarketplaceHostContainer;
    this.llMarketplaceHostContainer = llMarketplaceHostContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMarketplaceHostBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMarketplaceHostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so parent still supplies its layout params; it is added by
    // hand below, and attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_marketplace_host, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMarketplaceHostBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id to report it below.
    int id;
    missingId: {
      id = R.id.fcvMarketplaceHostContainer;
      // The lookup searches the root's descendants, so a child with the matching id but a type
      // other than FragmentContainerView throws ClassCastException on assignment.
      FragmentContainerView fcvMarketplaceHostContainer = ViewBindings.findChildViewById(rootView, id);
      if (fcvMarketplaceHostContainer == null) {
        break missingId;
      }

      // The root is the LinearLayout field itself; a root of another class throws
      // ClassCastException here.
      LinearLayout llMarketplaceHostContainer = (LinearLayout) rootView;

      return new ActivityMarketplaceHostBinding((LinearLayout) rootView,
          fcvMarketplaceHostContainer, llMarketplaceHostContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
