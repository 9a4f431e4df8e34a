/*
 * Binds the history_list_item layout's progress bar and four text views to typed final fields. The
 * inflate overloads build the tree and pass it to bind. bind looks up the five IDs in order and
 * builds an instance only if all are present; the first absent one is named in a
 * NullPointerException. The root must be a RelativeLayout, which getRoot returns.
 */
package com.norvoza.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvoza.R;
import com.norvoza.ui.components.SansProRegularTextView;

public final class HistoryListItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ProgressBar historyProgressBar;

  @NonNull
  public final SansProRegularTextView historyTxtCost;

  @NonNull
  public final SansProRegularTextView historyTxtDate;

  @NonNull
  public final SansProRegularTextView historyTxtDuration;

  @NonNull
  public final SansProRegularTextView historyTxtName;

  private HistoryListItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ProgressBar historyProgressBar, @NonNull SansProRegularTextView historyTxtCost,
      @NonNull SansProRegularTextView historyTxtDate,
      @NonNull SansProRegularTextView historyTxtDuration,
      @NonNull SansProRegularTextView historyTxtName) {
    this.rootView = rootView;
    this.historyProgressBar = historyProgressBar;
    this.historyTxtCost = historyTxtCost;
    this.historyTxtDate = historyTxtDate;
    this.historyTxtDuration = historyTxtDuration;
    this.historyTxtName = historyTxtName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HistoryListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HistoryListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only to produce layout params for root, and attaching is left to the caller
    // unless attachToParent is true. In that case parent must be non-null because addView is
    // called on it.
    View root = inflater.inflate(R.layout.history_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HistoryListItemBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view, reported if that view is missing.
    int id;
    // Example: if history_txtDate is missing, the progress bar and cost lookups succeed, id ends
    // at R.id.history_txtDate, and the duration and name lookups never run.
    missingId: {
      id = R.id.history_progress_bar;
      ProgressBar historyProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (historyProgressBar == null) {
        break missingId;
      }

      id = R.id.history_txtCost;
      SansProRegularTextView historyTxtCost = ViewBindings.findChildViewById(rootView, id);
      if (historyTxtCost == null) {
        break missingId;
      }

      id = R.id.history_txtDate;
      SansProRegularTextView historyTxtDate = ViewBindings.findChildViewById(rootView, id);
      if (historyTxtDate == null) {
        break missingId;
      }

      id = R.id.history_txtDuration;
      SansProRegularTextView historyTxtDuration = ViewBindings.findChildViewById(rootView, id);
      if (historyTxtDuration == null) {
        break missingId;
      }

      id = R.id.history_txtName;
      SansProRegularTextView historyTxtName = ViewBindings.findChildViewById(rootView, id);
      if (historyTxtName == null) {
        break missingId;
      }

      // Requires the inflated root to be a RelativeLayout; any other type throws
      // ClassCastException here.
      return new HistoryListItemBinding((RelativeLayout) rootView, historyProgressBar,
          historyTxtCost, historyTxtDate, historyTxtDuration, historyTxtName);
    }
    // Converts the failing ID to its package:id/name form for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
