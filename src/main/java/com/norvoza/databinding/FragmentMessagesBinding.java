/*
 * View binding for fragment_messages, whose ConstraintLayout root holds a refresh button, a
 * loader, the messages RecyclerView, a toolbar and its title. inflate builds the tree, optionally
 * adds it to a parent, and then calls bind. bind finds the five children by id in a fixed order.
 * The first child that is not found ends the search with a NullPointerException carrying that id's
 * resource name. The public root field and getRoot refer to the same view.
 */
package com.norvoza.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvoza.R;
import com.norvoza.ui.components.CarnivalLoadingView;
import com.norvoza.ui.components.SansProRegularTextView;

@SuppressWarnings("unchecked")
public final class FragmentMessagesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView btnRefresh;

  @NonNull
  public final CarnivalLoadingView loader;

  /**
   * Same object as rootView; it is exposed because the layout root has its own id.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final RecyclerView rvMessages;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final SansProRegularTextView tvToolbarTitle;

  private FragmentMessagesBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView btnRefresh, @NonNull CarnivalLoadingView loader,
      @NonNull ConstraintLayout root, @NonNull RecyclerView rvMessages, @NonNull Toolbar toolbar,
      @NonNull SansProRegularTextView tvToolbarTitle) {
    this.rootView = rootView;
    this.btnRefresh = btnRefresh;
    this.loader = loader;
    this.root = root;
    this.rvMessages = rvMessages;
    this.toolbar = toolbar;
    this.tvToolbarTitle = tvToolbarTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMessagesBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the returned root is detached and has no parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMessagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false here so the result is the fragment's own root; adding it to the
    // parent is done separately below.
    View root = inflater.inflate(R.layout.fragment_messages, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMessagesBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the exception.
    int id;
    // Each lookup first stores its id, so breaking out leaves id naming the view that was missing.
    missingId: {
      id = R.id.btn_refresh;
      AppCompatImageView btnRefresh = ViewBindings.findChildViewById(rootView, id);
      if (btnRefresh == null) {
        break missingId;
      }

      id = R.id.loader;
      CarnivalLoadingView loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      // The root needs no lookup and cannot be missing because it is rootView itself; the cast
      // fails if the layout root is not a ConstraintLayout.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.rv_messages;
      RecyclerView rvMessages = ViewBindings.findChildViewById(rootView, id);
      if (rvMessages == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_toolbar_title;
      SansProRegularTextView tvToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvToolbarTitle == null) {
        break missingId;
      }

      return new FragmentMessagesBinding((ConstraintLayout) rootView, btnRefresh, loader, root,
          rvMessages, toolbar, tvToolbarTitle);
    }
    // getResourceName converts the failing id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
