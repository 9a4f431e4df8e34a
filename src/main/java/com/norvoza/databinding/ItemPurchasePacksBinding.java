/*
 * Binds the item_purchase_packs layout to typed fields, exposing the root ConstraintLayout twice:
 * privately as rootView for getRoot and publicly as root. The inflate overloads create the tree
 * and call bind, which looks up three child IDs in order and throws a NullPointerException naming
 * the first one that is missing.
 */
package com.norvoza.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvoza.R;

public final class ItemPurchasePacksBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The same object as rootView, set from a cast in bind rather than from an ID lookup.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView specialOfferLabel;

  @NonNull
  public final AppCompatTextView tvCost;

  @NonNull
  public final TextView tvDiscount;

  private ItemPurchasePacksBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout root, @NonNull TextView specialOfferLabel,
      @NonNull AppCompatTextView tvCost, @NonNull TextView tvDiscount) {
    this.rootView = rootView;
    this.root = root;
    this.specialOfferLabel = specialOfferLabel;
    this.tvCost = tvCost;
    this.tvDiscount = tvDiscount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPurchasePacksBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPurchasePacksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes root's layout params, and attaching happens next if requested, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.item_purchase_packs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPurchasePacksBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view, reported if that view is missing.
    int id;
    missingId: {
      // The root comes from a cast, not an ID lookup, so it can never take the missing-view path.
      // A root that is not a ConstraintLayout throws ClassCastException here, before id is ever
      // assigned.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.special_offer_label;
      TextView specialOfferLabel = ViewBindings.findChildViewById(rootView, id);
      if (specialOfferLabel == null) {
        break missingId;
      }

      id = R.id.tv_cost;
      AppCompatTextView tvCost = ViewBindings.findChildViewById(rootView, id);
      if (tvCost == null) {
        break missingId;
      }

      id = R.id.tv_discount;
      TextView tvDiscount = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscount == null) {
        break missingId;
      }

      // root and the first argument are the same object, so getRoot() and root always refer to one
      // view.
      return new ItemPurchasePacksBinding((ConstraintLayout) rootView, root, specialOfferLabel,
          tvCost, tvDiscount);
    }
    // Names the first child ID whose lookup returned null, in package:id/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
