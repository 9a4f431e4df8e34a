/*
 * Binds the contact_list_item row, a RelativeLayout holding an ImageView and two TextViews found
 * through the platform ids android.R.id.icon, text1 and text2. Inflation hands the root to bind,
 * which requires all three views and throws a NullPointerException naming the first one missing.
 */
package com.norvoza.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvoza.R;

/**
 * A view binding class for the layout file contact_list_item.xml.
 */
public final class ContactListItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView text2;

  private ContactListItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView icon,
      @NonNull TextView text1, @NonNull TextView text2) {
    this.rootView = rootView;
    this.icon = icon;
    this.text1 = text1;
    this.text2 = text2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the row root, not parent, comes back for bind to cast to
    // RelativeLayout.
    View root = inflater.inflate(R.layout.contact_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactListItemBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id so the error below can name it.
    int id;
    missingId: {
      // Uses android.R.id constants rather than the app's R, so the layout must declare
      // @android:id/icon, and a missing view is reported with an android:id/ style name.
      id = android.R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = android.R.id.text1;
      TextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      id = android.R.id.text2;
      TextView text2 = ViewBindings.findChildViewById(rootView, id);
      if (text2 == null) {
        break missingId;
      }

      // Reached only when all three views were found; the cast still requires the row root to be a
      // RelativeLayout.
      return new ContactListItemBinding((RelativeLayout) rootView, icon, text1, text2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
