/*
 * Inflates or wraps the more_badge layout and exposes its badge image and title text as typed
 * fields, with the RelativeLayout root returned by getRoot. Both inflate overloads end in bind,
 * which looks up each required child by ID and either builds the binding or throws, naming the
 * first view it could not find.
 */
package com.norvoza.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvoza.R;

public final class MoreBadgeBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final ImageView badge;

  public final TextView tvTitle;

  private MoreBadgeBinding(RelativeLayout rootView, ImageView badge,
      TextView tvTitle) {
    this.rootView = rootView;
    this.badge = badge;
    this.tvTitle = tvTitle;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static MoreBadgeBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static MoreBadgeBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false and adds the view afterwards, so bind always gets the
    // layout's own root and not the parent; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.more_badge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static MoreBadgeBinding bind(View rootView) {
    int id;
    // A failed lookup breaks out of this labeled block with id still set to the ID not found;
    // badge is checked before tv_title, so if both are missing only badge is named.
    missingId: {
      id = R.id.badge;
      ImageView badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new MoreBadgeBinding((RelativeLayout) rootView, badge, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
