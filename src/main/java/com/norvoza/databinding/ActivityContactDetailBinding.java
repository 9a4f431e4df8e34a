/*
 * Holds typed references to the views of the activity_contact_detail layout: a LinearLayout root
 * with a share button, name and initial labels, a circular thumbnail, a RecyclerView and a star
 * image. The inflate overloads inflate the layout and hand the root to bind. bind looks up each
 * child by id and builds the binding only when all six are found; otherwise it throws with the
 * missing id's resource name. The fields are final, so a binding keeps the views found at bind
 * time.
 */
package com.norvoza.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pkmmte.view.CircularImageView;
import com.norvoza.R;
import com.norvoza.ui.components.SansProRegularTextView;

public final class ActivityContactDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView btnShareCredits;

  @NonNull
  public final SansProRegularTextView contactDetailName;

  @NonNull
  public final SansProRegularTextView contactFirstLetter;

  @NonNull
  public final CircularImageView contactThumbnail;

  @NonNull
  public final RecyclerView phoneNumberListview;

  @NonNull
  public final ImageView stickyRowStar;

  /**
   * Private, so instances only come from bind, which has already checked that every view is
   * non-null.
   */
  private ActivityContactDetailBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView btnShareCredits,
      @NonNull SansProRegularTextView contactDetailName,
      @NonNull SansProRegularTextView contactFirstLetter,
      @NonNull CircularImageView contactThumbnail, @NonNull RecyclerView phoneNumberListview,
      @NonNull ImageView stickyRowStar) {
    this.rootView = rootView;
    this.btnShareCredits = btnShareCredits;
    this.contactDetailName = contactDetailName;
    this.contactFirstLetter = contactFirstLetter;
    this.contactThumbnail = contactThumbnail;
    this.phoneNumberListview = phoneNumberListview;
    this.stickyRowStar = stickyRowStar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityContactDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityContactDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly. When attachToParent is true, the root is added by addView
    // below, which needs a non-null parent or it throws.
    View root = inflater.inflate(R.layout.activity_contact_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityContactDetailBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.btn_share_credits;
      // Lookups run in a fixed order, so when several views are missing the error names the first
      // one in this sequence.
      AppCompatTextView btnShareCredits = ViewBindings.findChildViewById(rootView, id);
      if (btnShareCredits == null) {
        break missingId;
      }

      id = R.id.contact_detail_name;
      SansProRegularTextView contactDetailName = ViewBindings.findChildViewById(rootView, id);
      if (contactDetailName == null) {
        break missingId;
      }

      id = R.id.contact_first_letter;
      SansProRegularTextView contactFirstLetter = ViewBindings.findChildViewById(rootView, id);
      if (contactFirstLetter == null) {
        break missingId;
      }

      id = R.id.contact_thumbnail;
      CircularImageView contactThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (contactThumbnail == null) {
        break missingId;
      }

      id = R.id.phone_number_listview;
      RecyclerView phoneNumberListview = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumberListview == null) {
        break missingId;
      }

      id = R.id.sticky_row_star;
      ImageView stickyRowStar = ViewBindings.findChildViewById(rootView, id);
      if (stickyRowStar == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so bind throws ClassCastException if it is passed a view
      // of another type.
      return new ActivityContactDetailBinding((LinearLayout) rootView, btnShareCredits,
          contactDetailName, contactFirstLetter, contactThumbnail, phoneNumberListview,
          stickyRowStar);
    }
    // getResourceName gives the qualified package:type/entry name of the id, which makes the
    // message identify the exact view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
