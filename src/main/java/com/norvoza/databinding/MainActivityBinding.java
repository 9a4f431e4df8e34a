/*
 * Binds the main_activity layout, a ConstraintLayout root holding the navigation host, the bottom
 * navigation bar and several ComposeView slots for dialogs and modals. inflate builds the tree and
 * calls bind, which resolves each required child by ID and throws a NullPointerException naming
 * the first one missing. One dialog slot is optional and is stored as null when the layout lacks
 * it. clMainContainer and the root are the same object.
 */
package com.norvoza.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.norvoza.R;

public final class MainActivityBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the root to ConstraintLayout, so a different root type throws
   * ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BottomNavigationView bnvBottomNavBar;

  /**
   * Filled with the root view itself, not a child, so it always equals getRoot.
   */
  @NonNull
  public final ConstraintLayout clMainContainer;

  @NonNull
  public final FragmentContainerView fcvNavHostContainer;

  @NonNull
  public final LinearLayout flBottomNavBar;

  @NonNull
  public final ComposeView layoutCallHistoryDetailModal;

  @NonNull
  public final ComposeView layoutConsentMode;

  @NonNull
  public final ComposeView layoutPhoneCallAlertDialog;

  /**
   * May be null, because bind stores whatever the lookup returns without checking; callers must
   * test it before use.
   */
  @Nullable
  public final ComposeView layoutSettingsInfoDialog;

  @NonNull
  public final View vDivider;

  private MainActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull BottomNavigationView bnvBottomNavBar, @NonNull ConstraintLayout clMainContainer,
      @NonNull FragmentContainerView fcvNavHostContainer, @NonNull LinearLayout flBottomNavBar,
      @NonNull ComposeView layoutCallHistoryDetailModal, @NonNull ComposeView layoutConsentMode,
      @NonNull ComposeView layoutPhoneCallAlertDialog, @Nullable ComposeView layoutSettingsInfoDialog,
      @NonNull View vDivider) {
    this.rootView = rootView;
    this.bnvBottomNavBar = bnvBottomNavBar;
    this.clMainContainer = clMainContainer;
    this.fcvNavHostContainer = fcvNavHostContainer;
    this.flBottomNavBar = flBottomNavBar;
    this.layoutCallHistoryDetailModal = layoutCallHistoryDetailModal;
    this.layoutConsentMode = layoutConsentMode;
    this.layoutPhoneCallAlertDialog = layoutPhoneCallAlertDialog;
    this.layoutSettingsInfoDialog = layoutSettingsInfoDialog;
    this.vDivider = vDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and attached manually below if requested; attachToParent true with a null
    // parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.main_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainActivityBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed required lookup breaks to the shared error path. id tracks the latest required
    // ID, so the message names the first absent view; for example, a missing fcvNavHostContainer
    // stops binding before flBottomNavBar is searched.
    missingId: {
      id = R.id.bnvBottomNavBar;
      BottomNavigationView bnvBottomNavBar = ViewBindings.findChildViewById(rootView, id);
      if (bnvBottomNavBar == null) {
        break missingId;
      }

      // The main container is the root, taken by a cast instead of a child lookup, so it needs no
      // null check.
      ConstraintLayout clMainContainer = (ConstraintLayout) rootView;

      id = R.id.fcvNavHostContainer;
      FragmentContainerView fcvNavHostContainer = ViewBindings.findChildViewById(rootView, id);
      if (fcvNavHostContainer == null) {
        break missingId;
      }

      id = R.id.flBottomNavBar;
      LinearLayout flBottomNavBar = ViewBindings.findChildViewById(rootView, id);
      if (flBottomNavBar == null) {
        break missingId;
      }

      id = R.id.layoutCallHistoryDetailModal;
      ComposeView layoutCallHistoryDetailModal = ViewBindings.findChildViewById(rootView, id);
      if (layoutCallHistoryDetailModal == null) {
        break missingId;
      }

      id = R.id.layoutConsentMode;
      ComposeView layoutConsentMode = ViewBindings.findChildViewById(rootView, id);
      if (layoutConsentMode == null) {
        break missingId;
      }

      id = R.id.layoutPhoneCallAlertDialog;
      ComposeView layoutPhoneCallAlertDialog = ViewBindings.findChildViewById(rootView, id);
      if (layoutPhoneCallAlertDialog == null) {
        break missingId;
      }

      // Optional view: not present in every layout variant.
      ComposeView layoutSettingsInfoDialog = ViewBindings.findChildViewById(rootView,
          R.id.layoutSettingsInfoDialog);

      // The optional dialog lookup above never assigns id, so a missing vDivider is still reported
      // under its own ID.
      id = R.id.vDivider;
      View vDivider = ViewBindings.findChildViewById(rootView, id);
      if (vDivider == null) {
        break missingId;
      }

      // layoutSettingsInfoDialog is the only argument that can be null here; all the others have
      // passed their checks.
      return new MainActivityBinding((ConstraintLayout) rootView, bnvBottomNavBar, clMainContainer,
          fcvNavHostContainer, flBottomNavBar, layoutCallHistoryDetailModal, layoutConsentMode,
          layoutPhoneCallAlertDialog, layoutSettingsInfoDialog, vDivider);
    }
    // Reached only through a break; the resource name of the last required ID becomes part of the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
