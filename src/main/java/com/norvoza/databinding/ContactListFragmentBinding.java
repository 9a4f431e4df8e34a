/*
 * Gives typed access to five child views of contact_list_fragment, rooted in a LinearLayout: a
 * CardView, a TextView, a ListView, an AppCompat SearchView and a StickyIndex from the app's
 * contacts package. Inflation hands the root to bind, which resolves each id in order. It builds
 * the binding only when all five are present and otherwise throws a NullPointerException naming
 * the first missing id.
 */
package com.norvoza.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvoza.R;
import com.norvoza.ui.contacts.StickyIndex;

/**
 * A view binding class for the layout file contact_list_fragment.xml.
 */
public final class ContactListFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final TextView empty;

  @NonNull
  public final ListView list;

  /**
   * This is androidx.appcompat.widget.SearchView, not android.widget.SearchView, so the layout
   * element must be the AppCompat class for bind's assignment to succeed.
   */
  @NonNull
  public final SearchView searchView;

  @NonNull
  public final StickyIndex stickyIndexContainer;

  /**
   * Private; bind supplies every argument already checked for null.
   */
  private ContactListFragmentBinding(@NonNull LinearLayout rootView, @NonNull CardView cardView,
      @NonNull TextView empty, @NonNull ListView list, @NonNull SearchView searchView,
      @NonNull StickyIndex stickyIndexContainer) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.empty = empty;
    this.list = list;
    this.searchView = searchView;
    this.stickyIndexContainer = stickyIndexContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the returned view is the layout root; attaching, when
    // requested, happens separately below and needs a non-null parent.
    View root = inflater.inflate(R.layout.contact_list_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactListFragmentBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id so the error below can name it.
    int id;
    missingId: {
      id = R.id.card_view;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.empty;
      TextView empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }

      id = R.id.list;
      ListView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      // This id is camelCase searchView while the others use underscores; each must match the
      // layout's android:id exactly.
      id = R.id.searchView;
      SearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.sticky_index_container;
      StickyIndex stickyIndexContainer = ViewBindings.findChildViewById(rootView, id);
      if (stickyIndexContainer == null) {
        break missingId;
      }

      // Casting to LinearLayout fails with ClassCastException if bind is given a root of another
      // type.
      return new ContactListFragmentBinding((LinearLayout) rootView, cardView, empty, list,
          searchView, stickyIndexContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
