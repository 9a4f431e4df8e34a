/*
 * Binds the fragment_payment_methods layout's fifteen views to typed final fields, mixing plain
 * ImageViews and LinearLayouts with the app's SansPro text views. The inflate overloads build the
 * tree and call bind. bind looks the views up by ID in a fixed order, setting a shared id variable
 * before each lookup, and returns a new instance only when none of them is null. The first absent
 * ID ends the search and is reported by resource name in a NullPointerException. The root must be
 * a ConstraintLayout, which getRoot returns.
 */
package com.norvoza.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvoza.R;
import com.norvoza.ui.components.SansProBoldTextView;
import com.norvoza.ui.components.SansProRegularTextView;

public final class FragmentPaymentMethodsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnBackSelPayMethods;

  @NonNull
  public final ImageView imgIdeal;

  @NonNull
  public final ImageView imgMc;

  /**
   * This is a SansProRegularTextView, not an ImageView. The lookup in bind declares the same type,
   * so changing the layout element means changing both places.
   */
  @NonNull
  public final SansProRegularTextView imgMore;

  @NonNull
  public final ImageView imgPaySafeCard;

  @NonNull
  public final ImageView imgPaypal;

  @NonNull
  public final ImageView imgVisa;

  @NonNull
  public final SansProBoldTextView label1;

  @NonNull
  public final LinearLayout layoutPaymentInApp;

  @NonNull
  public final LinearLayout layoutPaymentOnline;

  @NonNull
  public final SansProBoldTextView lbl;

  @NonNull
  public final SansProBoldTextView title;

  @NonNull
  public final SansProRegularTextView txtExtraStoreCost;

  @NonNull
  public final SansProBoldTextView txtLblChoosePaymentMethod;

  @NonNull
  public final SansProBoldTextView txtTopUpValue;

  /**
   * Reached only from bind after all fifteen lookups succeeded, so every field is non-null.
   */
  private FragmentPaymentMethodsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnBackSelPayMethods, @NonNull ImageView imgIdeal,
      @NonNull ImageView imgMc, @NonNull SansProRegularTextView imgMore,
      @NonNull ImageView imgPaySafeCard, @NonNull ImageView imgPaypal, @NonNull ImageView imgVisa,
      @NonNull SansProBoldTextView label1, @NonNull LinearLayout layoutPaymentInApp,
      @NonNull LinearLayout layoutPaymentOnline, @NonNull SansProBoldTextView lbl,
      @NonNull SansProBoldTextView title, @NonNull SansProRegularTextView txtExtraStoreCost,
      @NonNull SansProBoldTextView txtLblChoosePaymentMethod,
      @NonNull SansProBoldTextView txtTopUpValue) {
    this.rootView = rootView;
    this.btnBackSelPayMethods = btnBackSelPayMethods;
    this.imgIdeal = imgIdeal;
    this.imgMc = imgMc;
    this.imgMore = imgMore;
    this.imgPaySafeCard = imgPaySafeCard;
    this.imgPaypal = imgPaypal;
    this.imgVisa = imgVisa;
    this.label1 = label1;
    this.layoutPaymentInApp = layoutPaymentInApp;
    this.layoutPaymentOnline = layoutPaymentOnline;
    this.lbl = lbl;
    this.title = title;
    this.txtExtraStoreCost = txtExtraStoreCost;
    this.txtLblChoosePaymentMethod = txtLblChoosePaymentMethod;
    this.txtTopUpValue = txtTopUpValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPaymentMethodsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout params are not resolved against any
    // container, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPaymentMethodsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent lets the inflater create suitable layout params for root without attaching it. The
    // attach, if requested, happens next and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_payment_methods, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPaymentMethodsBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view, reported if that view is missing.
    int id;
    // Example: if img_visa is absent, the six lookups before it have run, id holds R.id.img_visa,
    // the break skips the eight lookups after it, and the message names img_visa.
    missingId: {
      id = R.id.btn_back_sel_pay_methods;
      ImageView btnBackSelPayMethods = ViewBindings.findChildViewById(rootView, id);
      if (btnBackSelPayMethods == null) {
        break missingId;
      }

      id = R.id.img_ideal;
      ImageView imgIdeal = ViewBindings.findChildViewById(rootView, id);
      if (imgIdeal == null) {
        break missingId;
      }

      id = R.id.img_mc;
      ImageView imgMc = ViewBindings.findChildViewById(rootView, id);
      if (imgMc == null) {
        break missingId;
      }

      id = R.id.img_more;
      // findChildViewById returns the type the variable declares. A layout element of another
      // class fails here with ClassCastException rather than with the missing-view error.
      SansProRegularTextView imgMore = ViewBindings.findChildViewById(rootView, id);
      if (imgMore == null) {
        break missingId;
      }

      id = R.id.img_pay_safe_card;
      ImageView imgPaySafeCard = ViewBindings.findChildViewById(rootView, id);
      if (imgPaySafeCard == null) {
        break missingId;
      }

      id = R.id.img_paypal;
      ImageView imgPaypal = ViewBindings.findChildViewById(rootView, id);
      if (imgPaypal == null) {
        break missingId;
      }

      id = R.id.img_visa;
      ImageView imgVisa = ViewBindings.findChildViewById(rootView, id);
      if (imgVisa == null) {
        break missingId;
      }

      id = R.id.label_1;
      SansProBoldTextView label1 = ViewBindings.findChildViewById(rootView, id);
      if (label1 == null) {
        break missingId;
      }

      id = R.id.layout_payment_in_app;
      LinearLayout layoutPaymentInApp = ViewBindings.findChildViewById(rootView, id);
      if (layoutPaymentInApp == null) {
        break missingId;
      }

      id = R.id.layout_payment_online;
      LinearLayout layoutPaymentOnline = ViewBindings.findChildViewById(rootView, id);
      if (layoutPaymentOnline == null) {
        break missingId;
      }

      id = R.id.lbl;
      SansProBoldTextView lbl = ViewBindings.findChildViewById(rootView, id);
      if (lbl == null) {
        break missingId;
      }

      id = R.id.title;
      SansProBoldTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.txt_extra_store_cost;
      SansProRegularTextView txtExtraStoreCost = ViewBindings.findChildViewById(rootView, id);
      if (txtExtraStoreCost == null) {
        break missingId;
      }

      id = R.id.txt_lbl_choose_payment_method;
      SansProBoldTextView txtLblChoosePaymentMethod = ViewBindings.findChildViewById(rootView, id);
      if (txtLblChoosePaymentMethod == null) {
        break missingId;
      }

      id = R.id.txt_top_up_value;
      SansProBoldTextView txtTopUpValue = ViewBindings.findChildViewById(rootView, id);
      if (txtTopUpValue == null) {
        break missingId;
      }

      // The cast expects the inflated root to be a ConstraintLayout; another root type throws
      // ClassCastException here.
      return new FragmentPaymentMethodsBinding((ConstraintLayout) rootView, btnBackSelPayMethods,
          imgIdeal, imgMc, imgMore, imgPaySafeCard, imgPaypal, imgVisa, label1, layoutPaymentInApp,
          layoutPaymentOnline, lbl, title, txtExtraStoreCost, txtLblChoosePaymentMethod,
          txtTopUpValue);
    }
    // The resource name, in package:id/name form, is what the message reports.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
