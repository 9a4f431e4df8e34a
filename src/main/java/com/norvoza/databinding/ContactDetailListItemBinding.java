/*
 * View binding for contact_detail_list_item that holds direct references to its RelativeLayout
 * root and six child views. inflate builds the view tree, optionally adds it to a parent, and then
 * hands it to bind. bind looks up each required child by id in a fixed order. The first missing
 * child stops the lookup and throws a NullPointerException naming that id, so a layout edit that
 * drops or renames one of these ids fails as soon as the binding is created.
 */
package com.norvoza.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvoza.R;
import com.norvoza.ui.components.SansProRegularTextView;

@SuppressWarnings("unchecked")
public final class ContactDetailListItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SansProRegularTextView contactNumber;

  @NonNull
  public final SansProRegularTextView contactNumberType;

  @NonNull
  public final ImageView ivFavorite;

  @NonNull
  public final LinearLayout llphonenumber;

  @NonNull
  public final ImageView phoneIcon;

  @NonNull
  public final SansProRegularTextView rateToCall;

  private ContactDetailListItemBinding(@NonNull RelativeLayout rootView,
      @NonNull SansProRegularTextView contactNumber,
      @NonNull SansProRegularTextView contactNumberType, @NonNull ImageView ivFavorite,
      @NonNull LinearLayout llphonenumber, @NonNull ImageView phoneIcon,
      @NonNull SansProRegularTextView rateToCall) {
    this.rootView = rootView;
    this.contactNumber = contactNumber;
    this.contactNumberType = contactNumberType;
    this.ivFavorite = ivFavorite;
    this.llphonenumber = llphonenumber;
    this.phoneIcon = phoneIcon;
    this.rateToCall = rateToCall;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactDetailListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root is neither attached nor given parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactDetailListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is always inflated with attach false so that root stays the item's own view; parent
    // still supplies layout parameters when it is non-null.
    View root = inflater.inflate(R.layout.contact_detail_list_item, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactDetailListItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the exception.
    int id;
    // id is updated before every lookup, so after a break it holds the id that failed; for
    // example, a missing iv_favorite leaves id equal to R.id.iv_favorite.
    missingId: {
      id = R.id.contactNumber;
      SansProRegularTextView contactNumber = ViewBindings.findChildViewById(rootView, id);
      if (contactNumber == null) {
        break missingId;
      }

      id = R.id.contactNumberType;
      SansProRegularTextView contactNumberType = ViewBindings.findChildViewById(rootView, id);
      if (contactNumberType == null) {
        break missingId;
      }

      id = R.id.iv_favorite;
      ImageView ivFavorite = ViewBindings.findChildViewById(rootView, id);
      if (ivFavorite == null) {
        break missingId;
      }

      id = R.id.llphonenumber;
      LinearLayout llphonenumber = ViewBindings.findChildViewById(rootView, id);
      if (llphonenumber == null) {
        break missingId;
      }

      id = R.id.phoneIcon;
      ImageView phoneIcon = ViewBindings.findChildViewById(rootView, id);
      if (phoneIcon == null) {
        break missingId;
      }

      id = R.id.rateToCall;
      SansProRegularTextView rateToCall = ViewBindings.findChildViewById(rootView, id);
      if (rateToCall == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout; any other root type throws
      // ClassCastException here.
      return new ContactDetailListItemBinding((RelativeLayout) rootView, contactNumber,
          contactNumberType, ivFavorite, llphonenumber, phoneIcon, rateToCall);
    }
    // getResourceName turns the numeric id into its full resource name, so the exception names the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
