/*
 * Binds the favorites_list_item layout, a RelativeLayout root with two required TextViews looked
 * up under the history_ ids. Callers get it through either inflate overload, both of which end in
 * bind, or by calling bind on an existing row view; the binding then exposes the two views as
 * final fields.
 */
package com.norvoza.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvoza.R;

public final class FavoritesListItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView historyTxtContactName;

  @NonNull
  public final TextView historyTxtNumberType;

  private FavoritesListItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView historyTxtContactName, @NonNull TextView historyTxtNumberType) {
    this.rootView = rootView;
    this.historyTxtContactName = historyTxtContactName;
    this.historyTxtNumberType = historyTxtNumberType;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FavoritesListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the row root is created without layout params from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FavoritesListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null, since addView is called on it after
    // inflation.
    View root = inflater.inflate(R.layout.favorites_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FavoritesListItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Lookups stop at the first missing view: if history_txtContactName is absent,
    // history_txtNumberType is never checked and the exception names the former.
    missingId: {
      id = R.id.history_txtContactName;
      TextView historyTxtContactName = ViewBindings.findChildViewById(rootView, id);
      if (historyTxtContactName == null) {
        break missingId;
      }

      id = R.id.history_txtNumberType;
      TextView historyTxtNumberType = ViewBindings.findChildViewById(rootView, id);
      if (historyTxtNumberType == null) {
        break missingId;
      }

      // The root must itself be a RelativeLayout, or this cast throws ClassCastException.
      return new FavoritesListItemBinding((RelativeLayout) rootView, historyTxtContactName,
          historyTxtNumberType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
