/*
 * Binds the views of the fragment_contact_list layout to typed final fields, so callers reach them
 * without repeated lookups. Either inflate overload creates the view tree and passes it to bind.
 * bind looks up six child views by ID in a fixed order and builds an instance only when all six
 * are found. The first missing view stops the lookups and becomes a NullPointerException naming
 * that ID, so a layout edit that drops or renames one of these IDs fails at bind time. The root
 * must be a FrameLayout, which getRoot returns.
 */
package com.norvoza.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvoza.R;
import com.norvoza.ui.contacts.FastScroller;
import com.norvoza.ui.contacts.StickyIndex;

public final class FragmentContactListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final FastScroller fastScroller;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SearchView searchView;

  @NonNull
  public final StickyIndex stickyIndexContainer;

  /**
   * Only bind calls this, and only after every lookup has returned a view, so each argument is
   * non-null.
   */
  private FragmentContactListBinding(@NonNull FrameLayout rootView, @NonNull CardView cardView,
      @NonNull FastScroller fastScroller, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView recyclerView, @NonNull SearchView searchView,
      @NonNull StickyIndex stickyIndexContainer) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.fastScroller = fastScroller;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.searchView = searchView;
    this.stickyIndexContainer = stickyIndexContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentContactListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContactListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only so the inflater can build layout params for root, and attaching is
    // left to the next step. When attachToParent is true, parent must be non-null because addView
    // is called on it.
    View root = inflater.inflate(R.layout.fragment_contact_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContactListBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view, reported if that view is missing.
    int id;
    // Example: if card_view is found but fast_scroller is not, id is left at R.id.fast_scroller,
    // the break skips the remaining four lookups, and the message names fast_scroller.
    missingId: {
      id = R.id.card_view;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.fast_scroller;
      FastScroller fastScroller = ViewBindings.findChildViewById(rootView, id);
      if (fastScroller == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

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

      // The cast assumes the layout's root element is a FrameLayout; any other root throws
      // ClassCastException here.
      return new FragmentContactListBinding((FrameLayout) rootView, cardView, fastScroller,
          progressBar, recyclerView, searchView, stickyIndexContainer);
    }
    // getResourceName gives the full package:id/name form that appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
