/*
 * Binds the views of the shops_available_activity layout to typed fields so callers can reach each
 * child without their own lookups. A caller either uses one of the two inflate overloads, which
 * both end in bind, or passes an already inflated root straight to bind. bind looks up all
 * twenty-three required children in a fixed order and builds the binding only when every one is
 * found. The first absent child stops the lookups with a NullPointerException naming its resource.
 * Once built, every field is final and refers into the same view tree, whose top is returned by
 * getRoot.
 */
package com.norvoza.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.norvoza.R;
import com.norvoza.ui.components.SansProRegularTextView;

/**
 * Holds no state beyond the final references set once by the private constructor, so an instance
 * can only come from bind and stays tied to the single view tree it was built from.
 */
public final class ShopsAvailableActivityBinding implements ViewBinding {
  /**
   * The top of the inflated tree, kept private and exposed through getRoot as a ConstraintLayout
   * because bind casts the passed root to that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView appCompatImageView;

  @NonNull
  public final AppCompatImageView appCompatImageView2;

  @NonNull
  public final AppCompatImageView appCompatImageView3;

  @NonNull
  public final MaterialButton btnRedeemMyVoucher;

  @NonNull
  public final ConstraintLayout clBlueVoucherShop;

  @NonNull
  public final ConstraintLayout clFirstVoucherShop;

  @NonNull
  public final ConstraintLayout clTalk360Shops;

  @NonNull
  public final ConstraintLayout constraintLayout3;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final NestedScrollView nestedScrollView;

  /**
   * Typed as a ConstraintLayout rather than a progress widget, so callers can only use layout and
   * View operations on it.
   */
  @NonNull
  public final ConstraintLayout progressBar;

  @NonNull
  public final RecyclerView rvBlueVoucherShop;

  @NonNull
  public final RecyclerView rvFirstVoucherShop;

  @NonNull
  public final RecyclerView rvTalk360Shops;

  @NonNull
  public final SansProRegularTextView sansProRegularTextView2;

  @NonNull
  public final SansProRegularTextView sansProRegularTextView3;

  @NonNull
  public final SansProRegularTextView sansProRegularTextView4;

  @NonNull
  public final SansProRegularTextView sansProRegularTextView5;

  @NonNull
  public final SansProRegularTextView sansProRegularTextView7;

  @NonNull
  public final SansProRegularTextView sansProRegularTextView8;

  @NonNull
  public final SansProRegularTextView sansProRegularTextView9;

  @NonNull
  public final SansProRegularTextView tvTextDescription;

  /**
   * Declared only as a plain View, so a widget of any type carrying this ID satisfies the lookup,
   * and callers get no subtype methods without a cast.
   */
  @NonNull
  public final View view2;

  /**
   * Private so that a binding can only be made through bind, which null-checks every child before
   * calling here.
   */
  private ShopsAvailableActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView appCompatImageView,
      @NonNull AppCompatImageView appCompatImageView2,
      @NonNull AppCompatImageView appCompatImageView3, @NonNull MaterialButton btnRedeemMyVoucher,
      @NonNull ConstraintLayout clBlueVoucherShop, @NonNull ConstraintLayout clFirstVoucherShop,
      @NonNull ConstraintLayout clTalk360Shops, @NonNull ConstraintLayout constraintLayout3,
      @NonNull AppCompatImageView ivClose, @NonNull NestedScrollView nestedScrollView,
      @NonNull ConstraintLayout progressBar, @NonNull RecyclerView rvBlueVoucherShop,
      @NonNull RecyclerView rvFirstVoucherShop, @NonNull RecyclerView rvTalk360Shops,
      @NonNull SansProRegularTextView sansProRegularTextView2,
      @NonNull SansProRegularTextView sansProRegularTextView3,
      @NonNull SansProRegularTextView sansProRegularTextView4,
      @NonNull SansProRegularTextView sansProRegularTextView5,
      @NonNull SansProRegularTextView sansProRegularTextView7,
      @NonNull SansProRegularTextView sansProRegularTextView8,
      @NonNull SansProRegularTextView sansProRegularTextView9,
      @NonNull SansProRegularTextView tvTextDescription, @NonNull View view2) {
    this.rootView = rootView;
    this.appCompatImageView = appCompatImageView;
    this.appCompatImageView2 = appCompatImageView2;
    this.appCompatImageView3 = appCompatImageView3;
    this.btnRedeemMyVoucher = btnRedeemMyVoucher;
    this.clBlueVoucherShop = clBlueVoucherShop;
    this.clFirstVoucherShop = clFirstVoucherShop;
    this.clTalk360Shops = clTalk360Shops;
    this.constraintLayout3 = constraintLayout3;
    this.ivClose = ivClose;
    this.nestedScrollView = nestedScrollView;
    this.progressBar = progressBar;
    this.rvBlueVoucherShop = rvBlueVoucherShop;
    this.rvFirstVoucherShop = rvFirstVoucherShop;
    this.rvTalk360Shops = rvTalk360Shops;
    this.sansProRegularTextView2 = sansProRegularTextView2;
    this.sansProRegularTextView3 = sansProRegularTextView3;
    this.sansProRegularTextView4 = sansProRegularTextView4;
    this.sansProRegularTextView5 = sansProRegularTextView5;
    this.sansProRegularTextView7 = sansProRegularTextView7;
    this.sansProRegularTextView8 = sansProRegularTextView8;
    this.sansProRegularTextView9 = sansProRegularTextView9;
    this.tvTextDescription = tvTextDescription;
    this.view2 = view2;
  }

  /**
   * Returns the same root instance on every call; this is the view to attach to a window or
   * parent, not any of the child fields.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the root gets no parent-derived layout
   * parameters and the caller must add it to a hierarchy itself.
   */
  @NonNull
  public static ShopsAvailableActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShopsAvailableActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is always passed to the inflater. A non-null parent then only supplies fitting layout
    // parameters, and the inflater returns the layout's own root rather than the parent, which is
    // the view bind expects.
    View root = inflater.inflate(R.layout.shops_available_activity, parent, false);
    // When attachToParent is true the parent must be non-null; with a null parent, addView is
    // called on null and a NullPointerException is thrown before any binding happens.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attaching, so if a required child is missing the root has already been
    // added to the parent by the time bind throws.
    return bind(root);
  }

  /**
   * Accepts a root inflated elsewhere. The root must be a ConstraintLayout or the cast at
   * construction throws ClassCastException, but only after all twenty-three lookups have
   * succeeded.
   */
  @NonNull
  public static ShopsAvailableActivityBinding bind(@NonNull View rootView) {
    // Look up each required child; on a miss, report the ID that was missing.
    int id;
    // The labelled block gives one exit for every failed lookup: each null check breaks out,
    // skipping the return, and falls through to the error code with id still holding the ID that
    // failed.
    missingId: {
      // Each step assigns id before its lookup so that a break reports exactly that ID. For
      // example, if btnRedeemMyVoucher is absent, the three image views are found first, id is
      // left at R.id.btnRedeemMyVoucher, and the message names that resource.
      id = R.id.appCompatImageView;
      AppCompatImageView appCompatImageView = ViewBindings.findChildViewById(rootView, id);
      if (appCompatImageView == null) {
        break missingId;
      }

      id = R.id.appCompatImageView2;
      AppCompatImageView appCompatImageView2 = ViewBindings.findChildViewById(rootView, id);
      if (appCompatImageView2 == null) {
        break missingId;
      }

      id = R.id.appCompatImageView3;
      AppCompatImageView appCompatImageView3 = ViewBindings.findChildViewById(rootView, id);
      if (appCompatImageView3 == null) {
        break missingId;
      }

      id = R.id.btnRedeemMyVoucher;
      MaterialButton btnRedeemMyVoucher = ViewBindings.findChildViewById(rootView, id);
      if (btnRedeemMyVoucher == null) {
        break missingId;
      }

      id = R.id.clBlueVoucherShop;
      ConstraintLayout clBlueVoucherShop = ViewBindings.findChildViewById(rootView, id);
      if (clBlueVoucherShop == null) {
        break missingId;
      }

      id = R.id.clFirstVoucherShop;
      ConstraintLayout clFirstVoucherShop = ViewBindings.findChildViewById(rootView, id);
      if (clFirstVoucherShop == null) {
        break missingId;
      }

      id = R.id.clTalk360Shops;
      ConstraintLayout clTalk360Shops = ViewBindings.findChildViewById(rootView, id);
      if (clTalk360Shops == null) {
        break missingId;
      }

      id = R.id.constraintLayout3;
      ConstraintLayout constraintLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout3 == null) {
        break missingId;
      }

      id = R.id.ivClose;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.nestedScrollView;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ConstraintLayout progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rvBlueVoucherShop;
      RecyclerView rvBlueVoucherShop = ViewBindings.findChildViewById(rootView, id);
      if (rvBlueVoucherShop == null) {
        break missingId;
      }

      id = R.id.rvFirstVoucherShop;
      RecyclerView rvFirstVoucherShop = ViewBindings.findChildViewById(rootView, id);
      if (rvFirstVoucherShop == null) {
        break missingId;
      }

      id = R.id.rvTalk360Shops;
      RecyclerView rvTalk360Shops = ViewBindings.findChildViewById(rootView, id);
      if (rvTalk360Shops == null) {
        break missingId;
      }

      id = R.id.sansProRegularTextView2;
      SansProRegularTextView sansProRegularTextView2 = ViewBindings.findChildViewById(rootView, id);
      if (sansProRegularTextView2 == null) {
        break missingId;
      }

      id = R.id.sansProRegularTextView3;
      SansProRegularTextView sansProRegularTextView3 = ViewBindings.findChildViewById(rootView, id);
      if (sansProRegularTextView3 == null) {
        break missingId;
      }

      id = R.id.sansProRegularTextView4;
      SansProRegularTextView sansProRegularTextView4 = ViewBindings.findChildViewById(rootView, id);
      if (sansProRegularTextView4 == null) {
        break missingId;
      }

      id = R.id.sansProRegularTextView5;
      SansProRegularTextView sansProRegularTextView5 = ViewBindings.findChildViewById(rootView, id);
      if (sansProRegularTextView5 == null) {
        break missingId;
      }

      id = R.id.sansProRegularTextView7;
      SansProRegularTextView sansProRegularTextView7 = ViewBindings.findChildViewById(rootView, id);
      if (sansProRegularTextView7 == null) {
        break missingId;
      }

      id = R.id.sansProRegularTextView8;
      SansProRegularTextView sansProRegularTextView8 = ViewBindings.findChildViewById(rootView, id);
      if (sansProRegularTextView8 == null) {
        break missingId;
      }

      id = R.id.sansProRegularTextView9;
      SansProRegularTextView sansProRegularTextView9 = ViewBindings.findChildViewById(rootView, id);
      if (sansProRegularTextView9 == null) {
        break missingId;
      }

      id = R.id.tvTextDescription;
      SansProRegularTextView tvTextDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvTextDescription == null) {
        break missingId;
      }

      id = R.id.view2;
      View view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null. The root is cast only here, so a root of
      // the wrong type fails with ClassCastException rather than with the missing-ID exception.
      return new ShopsAvailableActivityBinding((ConstraintLayout) rootView, appCompatImageView,
          appCompatImageView2, appCompatImageView3, btnRedeemMyVoucher, clBlueVoucherShop,
          clFirstVoucherShop, clTalk360Shops, constraintLayout3, ivClose, nestedScrollView,
          progressBar, rvBlueVoucherShop, rvFirstVoucherShop, rvTalk360Shops,
          sansProRegularTextView2, sansProRegularTextView3, sansProRegularTextView4,
          sansProRegularTextView5, sansProRegularTextView7, sansProRegularTextView8,
          sansProRegularTextView9, tvTextDescription, view2);
    }
    // Turns the numeric ID into its full resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a partly built binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
