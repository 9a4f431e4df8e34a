/*
 * Binds the toolbar_more layout, a Toolbar root holding a first-letter TextView, a subtitle and a
 * title. The inflate overloads inflate without attaching, optionally add the root to a parent, and
 * call bind. bind checks the three children in order and throws a NullPointerException naming the
 * first missing ID.
 */
package com.norvoza.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvoza.R;
import com.norvoza.ui.components.SansProRegularTextView;

public final class ToolbarMoreBinding implements ViewBinding {
  @NonNull
  private final Toolbar rootView;

  @NonNull
  public final TextView contactFirstLetter;

  /**
   * The same object as the private rootView: bind assigns it by casting the root, not by finding a
   * child with an ID.
   */
  @NonNull
  public final Toolbar mToolBar;

  @NonNull
  public final SansProRegularTextView tvSubTitle;

  @NonNull
  public final SansProRegularTextView tvTitle;

  private ToolbarMoreBinding(@NonNull Toolbar rootView, @NonNull TextView contactFirstLetter,
      @NonNull Toolbar mToolBar, @NonNull SansProRegularTextView tvSubTitle,
      @NonNull SansProRegularTextView tvTitle) {
    this.rootView = rootView;
    this.contactFirstLetter = contactFirstLetter;
    this.mToolBar = mToolBar;
    this.tvSubTitle = tvSubTitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the returned view as the Toolbar root that bind expects. A null parent combined
    // with attachToParent true fails in addView.
    View root = inflater.inflate(R.layout.toolbar_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarMoreBinding bind(@NonNull View rootView) {
    // Look up each required child; on a miss, report the ID that was missing.
    int id;
    missingId: {
      id = R.id.contact_first_letter;
      TextView contactFirstLetter = ViewBindings.findChildViewById(rootView, id);
      if (contactFirstLetter == null) {
        break missingId;
      }

      // The cast comes after contact_first_letter is found, so a root of another type that has
      // that child throws ClassCastException here, before the title lookups run.
      Toolbar mToolBar = (Toolbar) rootView;

      id = R.id.tvSubTitle;
      SansProRegularTextView tvSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      SansProRegularTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ToolbarMoreBinding((Toolbar) rootView, contactFirstLetter, mToolBar, tvSubTitle,
          tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
