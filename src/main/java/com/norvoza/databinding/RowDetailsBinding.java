/*
 * Binds the row_details layout, whose root LinearLayout holds the contact_name and rate_per_min
 * text views. Each inflate call routes through bind, which checks the two children in order and
 * throws naming the first id it cannot find, so callers never receive a partly filled binding.
 */
package com.norvoza.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvoza.R;

public final class RowDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView contactName;

  @NonNull
  public final TextView ratePerMin;

  @NonNull
  public final LinearLayout rowLayoutWrapper;

  private RowDetailsBinding(@NonNull LinearLayout rootView, @NonNull TextView contactName,
      @NonNull TextView ratePerMin, @NonNull LinearLayout rowLayoutWrapper) {
    this.rootView = rootView;
    this.contactName = contactName;
    this.ratePerMin = ratePerMin;
    this.rowLayoutWrapper = rowLayoutWrapper;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params while false keeps the row root as the returned view;
    // attachToParent true then adds it by hand and needs a non-null parent.
    View root = inflater.inflate(R.layout.row_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowDetailsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.contact_name;
      TextView contactName = ViewBindings.findChildViewById(rootView, id);
      if (contactName == null) {
        break missingId;
      }

      // id is reassigned before each lookup so that a missing rate_per_min is reported by its own
      // name rather than contact_name.
      id = R.id.rate_per_min;
      TextView ratePerMin = ViewBindings.findChildViewById(rootView, id);
      if (ratePerMin == null) {
        break missingId;
      }

      // rowLayoutWrapper is not searched for: it is the root itself, so it and getRoot() are the
      // same object, and a root that is not a LinearLayout fails with ClassCastException.
      LinearLayout rowLayoutWrapper = (LinearLayout) rootView;

      return new RowDetailsBinding((LinearLayout) rootView, contactName, ratePerMin,
          rowLayoutWrapper);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
