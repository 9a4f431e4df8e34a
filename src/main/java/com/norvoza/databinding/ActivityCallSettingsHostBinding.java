/*
 * Binds the activity_call_settings_host layout to typed fields for the root LinearLayout, a
 * FragmentContainerView and a ComposeView. inflate builds the view tree and passes it to bind.
 * bind looks up the two child views by ID and fails, naming the ID's resource, if either is
 * absent. The root view fills both rootView and llCallSettingsHostContainer.
 */
package com.norvoza.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.compose.ui.platform.ComposeView;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvoza.R;

public final class ActivityCallSettingsHostBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final FragmentContainerView fcvCallSettingsHostContainer;

  public final ComposeView layoutCallSettingsInfoDialog;

  public final LinearLayout llCallSettingsHostContainer;

  private ActivityCallSettingsHostBinding(LinearLayout rootView,
      FragmentContainerView fcvCallSettingsHostContainer,
      ComposeView layoutCallSettingsInfoDialog,
      LinearLayout llCallSettingsHostContainer) {
    this.rootView = rootView;
    this.fcvCallSettingsHostContainer = fcvCallSettingsHostContainer;
    this.layoutCallSettingsInfoDialog = layoutCallSettingsInfoDialog;
    this.llCallSettingsHostContainer = llCallSettingsHostContainer;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ActivityCallSettingsHostBinding inflate(LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  public static ActivityCallSettingsHostBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout's own root, not the parent, so bind always
    // receives the root; attaching is done by hand below. parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_call_settings_host, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityCallSettingsHostBinding bind(View rootView) {
    // id holds the view that was not found when the label is left early
    int id;
    missingId: {
      id = R.id.fcvCallSettingsHostContainer;
      FragmentContainerView fcvCallSettingsHostContainer = ViewBindings.findChildViewById(rootView, id);
      if (fcvCallSettingsHostContainer == null) {
        break missingId;
      }

      id = R.id.layoutCallSettingsInfoDialog;
      ComposeView layoutCallSettingsInfoDialog = ViewBindings.findChildViewById(rootView, id);
      if (layoutCallSettingsInfoDialog == null) {
        break missingId;
      }

      // A layout whose root is not a LinearLayout fails here with ClassCastException rather than
      // the missing-view error.
      LinearLayout llCallSettingsHostContainer = (LinearLayout) rootView;

      return new ActivityCallSettingsHostBinding((LinearLayout) rootView,
          fcvCallSettingsHostContainer, layoutCallSettingsInfoDialog, llCallSettingsHostContainer);
    }
    // Reached only through break, with id holding the lookup that returned null; a missing
    // ComposeView, for example, reports the name of R.id.layoutCallSettingsInfoDialog.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
