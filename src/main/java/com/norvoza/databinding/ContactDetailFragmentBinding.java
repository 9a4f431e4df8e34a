/*
 * Holds typed references to five child views of the contact_detail_fragment layout, whose root is
 * a LinearLayout. The inflate overloads build the tree and pass its root to bind. Bind looks up
 * each id in declaration order and constructs the binding only if all five are present; otherwise
 * it throws a NullPointerException naming the first missing id.
 */
package com.norvoza.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pkmmte.view.CircularImageView;
import com.norvoza.R;

/**
 * A view binding class for the layout file contact_detail_fragment.xml.
 */
public final class ContactDetailFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView contactDetailName;

  @NonNull
  public final TextView contactFirstLetter;

  /**
   * The type comes from the com.pkmmte.view library, so the contact_thumbnail element must be that
   * class, or bind's assignment throws ClassCastException.
   */
  @NonNull
  public final CircularImageView contactThumbnail;

  @NonNull
  public final ImageView icBack;

  @NonNull
  public final ListView phoneNumberListview;

  /**
   * Private; reached only from bind, after every lookup has returned non-null.
   */
  private ContactDetailFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull TextView contactDetailName, @NonNull TextView contactFirstLetter,
      @NonNull CircularImageView contactThumbnail, @NonNull ImageView icBack,
      @NonNull ListView phoneNumberListview) {
    this.rootView = rootView;
    this.contactDetailName = contactDetailName;
    this.contactFirstLetter = contactFirstLetter;
    this.contactThumbnail = contactThumbnail;
    this.icBack = icBack;
    this.phoneNumberListview = phoneNumberListview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactDetailFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactDetailFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false so the inflater returns the layout root, which bind casts to
    // LinearLayout; with true it would return parent instead.
    View root = inflater.inflate(R.layout.contact_detail_fragment, parent, false);
    // A true attachToParent with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactDetailFragmentBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id so the error below can name it.
    int id;
    missingId: {
      id = R.id.contact_detail_name;
      TextView contactDetailName = ViewBindings.findChildViewById(rootView, id);
      if (contactDetailName == null) {
        break missingId;
      }

      id = R.id.contact_first_letter;
      TextView contactFirstLetter = ViewBindings.findChildViewById(rootView, id);
      if (contactFirstLetter == null) {
        break missingId;
      }

      id = R.id.contact_thumbnail;
      CircularImageView contactThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (contactThumbnail == null) {
        break missingId;
      }

      id = R.id.ic_back;
      ImageView icBack = ViewBindings.findChildViewById(rootView, id);
      if (icBack == null) {
        break missingId;
      }

      id = R.id.phone_number_listview;
      ListView phoneNumberListview = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumberListview == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a LinearLayout, even when all five children
      // were found.
      return new ContactDetailFragmentBinding((LinearLayout) rootView, contactDetailName,
          contactFirstLetter, contactThumbnail, icBack, phoneNumberListview);
    }
    // For example, with ic_back absent, id still holds R.id.ic_back and the message ends with that
    // id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
