/*
 * View binding for invalid_phone_number_dialog. It holds the ConstraintLayout root, the dialog's
 * title and description text views, and its positive and negative buttons. inflate creates the
 * view tree, adds it to a parent only on request, and delegates to bind. bind resolves the four
 * children by id in order and stops at the first that is absent. In that case it throws a
 * NullPointerException with the absent id's resource name, so a renamed or deleted id surfaces
 * when the binding is created.
 */
package com.norvoza.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.norvoza.R;

@SuppressWarnings("unchecked")
public final class InvalidPhoneNumberDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnNegativeAction;

  @NonNull
  public final MaterialButton btnPositiveAction;

  @NonNull
  public final MaterialTextView tvDialogDescription;

  @NonNull
  public final MaterialTextView tvDialogTitle;

  private InvalidPhoneNumberDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnNegativeAction, @NonNull MaterialButton btnPositiveAction,
      @NonNull MaterialTextView tvDialogDescription, @NonNull MaterialTextView tvDialogTitle) {
    this.rootView = rootView;
    this.btnNegativeAction = btnNegativeAction;
    this.btnPositiveAction = btnPositiveAction;
    this.tvDialogDescription = tvDialogDescription;
    this.tvDialogTitle = tvDialogTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InvalidPhoneNumberDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attach: the dialog content is returned unattached and without parent
    // layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InvalidPhoneNumberDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps root as the dialog's own view even when a parent is given.
    View root = inflater.inflate(R.layout.invalid_phone_number_dialog, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InvalidPhoneNumberDialogBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the exception.
    int id;
    // id is set before each lookup; a missing tvDialogTitle, for example, leaves id equal to
    // R.id.tvDialogTitle when the block is left.
    missingId: {
      id = R.id.btnNegativeAction;
      MaterialButton btnNegativeAction = ViewBindings.findChildViewById(rootView, id);
      if (btnNegativeAction == null) {
        break missingId;
      }

      id = R.id.btnPositiveAction;
      MaterialButton btnPositiveAction = ViewBindings.findChildViewById(rootView, id);
      if (btnPositiveAction == null) {
        break missingId;
      }

      id = R.id.tvDialogDescription;
      MaterialTextView tvDialogDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogDescription == null) {
        break missingId;
      }

      id = R.id.tvDialogTitle;
      MaterialTextView tvDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogTitle == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; any other root type throws ClassCastException.
      return new InvalidPhoneNumberDialogBinding((ConstraintLayout) rootView, btnNegativeAction,
          btnPositiveAction, tvDialogDescription, tvDialogTitle);
    }
    // The resource name of the last id tried becomes part of the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
