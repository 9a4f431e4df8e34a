/*
 * Inflates the activity_settings_host layout and exposes its LinearLayout root, a fragment
 * container and a ComposeView. inflate creates the view tree and hands it to bind, which looks up
 * the two children by id in a fixed order, reuses the root as llSettingsHostContainer, and throws
 * with the first missing id's resource name. All fields are set once in the private constructor,
 * so an instance is either fully bound or never returned.
 */
package com.norvoza.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvoza.R;

public final class ActivitySettingsHostBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FragmentContainerView fcvSettingsHostContainer;

  @NonNull
  public final ComposeView layoutSettingsInfoDialog;

  @NonNull
  public final LinearLayout llSettingsHostContainer;

  private ActivitySettingsHostBinding(@NonNull LinearLayout rootView,
      @NonNull FragmentContainerView fcvSettingsHostContainer,
      @NonNull ComposeView layoutSettingsInfoDialog,
      @NonNull LinearLayout llSettingsHostContainer) {
    this.rootView = rootView;
    this.fcvSettingsHostContainer = fcvSettingsHostContainer;
    this.layoutSettingsInfoDialog = layoutSettingsInfoDialog;
    this.llSettingsHostContainer = llSettingsHostContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingsHostBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingsHostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached so parent still supplies its layout params, then added by hand
    // below; attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_settings_host, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingsHostBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id to report it below.
    int id;
    // The container is checked before layoutSettingsInfoDialog, so if both are missing the
    // container's id is reported.
    missingId: {
      id = R.id.fcvSettingsHostContainer;
      FragmentContainerView fcvSettingsHostContainer = ViewBindings.findChildViewById(rootView, id);
      if (fcvSettingsHostContainer == null) {
        break missingId;
      }

      id = R.id.layoutSettingsInfoDialog;
      // If this id names a view that is not a ComposeView, the assignment throws
      // ClassCastException instead of the missing-view error.
      ComposeView layoutSettingsInfoDialog = ViewBindings.findChildViewById(rootView, id);
      if (layoutSettingsInfoDialog == null) {
        break missingId;
      }

      // This is the same object as rootView; the cast fails if the layout's root is not a
      // LinearLayout.
      LinearLayout llSettingsHostContainer = (LinearLayout) rootView;

      return new ActivitySettingsHostBinding((LinearLayout) rootView, fcvSettingsHostContainer,
          layoutSettingsInfoDialog, llSettingsHostContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
