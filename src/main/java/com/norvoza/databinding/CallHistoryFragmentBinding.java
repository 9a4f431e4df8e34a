/*
 * Holds typed references to the views of the call_history_fragment layout: a LinearLayout root, a
 * clear button, a contact label, a RecyclerView list and an empty-state container. inflate passes
 * the inflated root to bind. bind finds all four children by id before building the binding, and
 * throws naming the first id it cannot find.
 */
package com.norvoza.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvoza.R;
import com.norvoza.ui.components.SansProRegularTextView;

public final class CallHistoryFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout btnClear;

  @NonNull
  public final SansProRegularTextView callcontact;

  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final LinearLayout llNoRecents;

  /**
   * Only bind calls this, after confirming every child is present.
   */
  private CallHistoryFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout btnClear, @NonNull SansProRegularTextView callcontact,
      @NonNull RecyclerView listView, @NonNull LinearLayout llNoRecents) {
    this.rootView = rootView;
    this.btnClear = btnClear;
    this.callcontact = callcontact;
    this.listView = listView;
    this.llNoRecents = llNoRecents;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CallHistoryFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CallHistoryFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here. Attaching happens through addView below, so
    // attachToParent with a null parent throws.
    View root = inflater.inflate(R.layout.call_history_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CallHistoryFragmentBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.btnClear;
      // Checks follow the order btnClear, callcontact, listView, llNoRecents, and the first null
      // one stops the search.
      LinearLayout btnClear = ViewBindings.findChildViewById(rootView, id);
      if (btnClear == null) {
        break missingId;
      }

      id = R.id.callcontact;
      SansProRegularTextView callcontact = ViewBindings.findChildViewById(rootView, id);
      if (callcontact == null) {
        break missingId;
      }

      id = R.id.listView;
      RecyclerView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.llNoRecents;
      LinearLayout llNoRecents = ViewBindings.findChildViewById(rootView, id);
      if (llNoRecents == null) {
        break missingId;
      }

      // Casting the root to LinearLayout throws ClassCastException if bind gets a view of another
      // type.
      return new CallHistoryFragmentBinding((LinearLayout) rootView, btnClear, callcontact,
          listView, llNoRecents);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces here as a NullPointerException carrying the qualified resource name,
    // rather than as a null field later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
