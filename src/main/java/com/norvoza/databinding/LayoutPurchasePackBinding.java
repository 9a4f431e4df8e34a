/*
 * Gives typed, non-null access to the twelve child views of the purchase pack layout and to its
 * ConstraintLayout root. inflate builds the tree from R.layout.layout_purchase_pack and passes it
 * to bind, which finds each child by id in a fixed order and only then calls the private
 * constructor. A missing child aborts binding with a NullPointerException carrying that id's
 * resource name, so a returned binding never has a null field.
 */
package com.norvoza.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.norvoza.R;

public final class LayoutPurchasePackBinding implements ViewBinding {
  /**
   * Private; getRoot is its only accessor and returns it typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView balanceValue;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final ConstraintLayout clRedeemVoucher;

  @NonNull
  public final TextView label1;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final ConstraintLayout progressBarPurchasePack;

  @NonNull
  public final RecyclerView rvPurchasePacks;

  @NonNull
  public final MaterialTextView sansProRegularTextView;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvEmptyView;

  @NonNull
  public final TextView tvOrPurchaseOnlineUI;

  /**
   * Declared as a plain View, so a view of any class with the id view3 satisfies the lookup in
   * bind.
   */
  @NonNull
  public final View view3;

  /**
   * Only bind calls this, after every lookup has returned a non-null view.
   */
  private LayoutPurchasePackBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView balanceValue, @NonNull ImageView btnBack,
      @NonNull ConstraintLayout clRedeemVoucher, @NonNull TextView label1,
      @NonNull NestedScrollView nestedScrollView,
      @NonNull ConstraintLayout progressBarPurchasePack, @NonNull RecyclerView rvPurchasePacks,
      @NonNull MaterialTextView sansProRegularTextView, @NonNull TextView title,
      @NonNull TextView tvEmptyView, @NonNull TextView tvOrPurchaseOnlineUI, @NonNull View view3) {
    this.rootView = rootView;
    this.balanceValue = balanceValue;
    this.btnBack = btnBack;
    this.clRedeemVoucher = clRedeemVoucher;
    this.label1 = label1;
    this.nestedScrollView = nestedScrollView;
    this.progressBarPurchasePack = progressBarPurchasePack;
    this.rvPurchasePacks = rvPurchasePacks;
    this.sansProRegularTextView = sansProRegularTextView;
    this.title = title;
    this.tvEmptyView = tvEmptyView;
    this.tvOrPurchaseOnlineUI = tvOrPurchaseOnlineUI;
    this.view3 = view3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPurchasePackBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes cannot be turned into layout params, and the
    // view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPurchasePackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false yields the inflated root with layout params built
    // from parent, without adding it.
    View root = inflater.inflate(R.layout.layout_purchase_pack, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is then called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPurchasePackBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup jumps out of this block to the throw at its end, so reaching the return
    // means all twelve children exist.
    missingId: {
      id = R.id.balance_value;
      TextView balanceValue = ViewBindings.findChildViewById(rootView, id);
      if (balanceValue == null) {
        break missingId;
      }

      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.clRedeemVoucher;
      // The generic lookup result is cast to the declared type at this assignment, so a view with
      // this id of another class throws ClassCastException instead of breaking to the error path.
      ConstraintLayout clRedeemVoucher = ViewBindings.findChildViewById(rootView, id);
      if (clRedeemVoucher == null) {
        break missingId;
      }

      id = R.id.label_1;
      TextView label1 = ViewBindings.findChildViewById(rootView, id);
      if (label1 == null) {
        break missingId;
      }

      id = R.id.nestedScrollView;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.progressBarPurchasePack;
      ConstraintLayout progressBarPurchasePack = ViewBindings.findChildViewById(rootView, id);
      if (progressBarPurchasePack == null) {
        break missingId;
      }

      id = R.id.rv_purchase_packs;
      RecyclerView rvPurchasePacks = ViewBindings.findChildViewById(rootView, id);
      if (rvPurchasePacks == null) {
        break missingId;
      }

      id = R.id.sansProRegularTextView;
      MaterialTextView sansProRegularTextView = ViewBindings.findChildViewById(rootView, id);
      if (sansProRegularTextView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_empty_view;
      TextView tvEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyView == null) {
        break missingId;
      }

      id = R.id.tvOrPurchaseOnlineUI;
      TextView tvOrPurchaseOnlineUI = ViewBindings.findChildViewById(rootView, id);
      if (tvOrPurchaseOnlineUI == null) {
        break missingId;
      }

      id = R.id.view3;
      View view3 = ViewBindings.findChildViewById(rootView, id);
      if (view3 == null) {
        break missingId;
      }

      // rootView must itself be a ConstraintLayout; otherwise this cast throws after all lookups
      // have succeeded.
      return new LayoutPurchasePackBinding((ConstraintLayout) rootView, balanceValue, btnBack,
          clRedeemVoucher, label1, nestedScrollView, progressBarPurchasePack, rvPurchasePacks,
          sansProRegularTextView, title, tvEmptyView, tvOrPurchaseOnlineUI, view3);
    }
    // id still holds the value set just before the failed lookup, so the message names the first
    // missing child, for example id/rv_purchase_packs if only the list is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
