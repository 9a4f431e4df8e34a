/*
 * Wraps the purchase overview layout so callers get typed, non-null references to its seventeen
 * child views and its ConstraintLayout root. Either inflate overload builds the view tree from
 * R.layout.layout_purchase_overview and hands it to bind, which looks up each required child by id
 * and only then calls the private constructor. bind can also be called directly on a tree inflated
 * elsewhere. If any child is absent, no instance is produced and a NullPointerException naming the
 * first missing id is thrown, so a caller holding a binding can use every field without null
 * checks.
 */
package com.norvoza.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvoza.R;

/**
 * Instances do not change after construction: every view field is final and is assigned exactly
 * once in the constructor.
 */
public final class LayoutPurchaseOverviewBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; bind casts the view it receives to
   * ConstraintLayout before storing it here.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Group, so changing its visibility applies to every view it references in
   * the layout rather than to one view.
   */
  @NonNull
  public final Group autoRechargeGroup;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final Button btnNext;

  @NonNull
  public final ImageView icon1;

  @NonNull
  public final ImageView icon2;

  @NonNull
  public final ImageView icon3;

  @NonNull
  public final ImageView icon5;

  @NonNull
  public final ImageView icon6;

  @NonNull
  public final TextView label1;

  @NonNull
  public final TextView label2;

  @NonNull
  public final TextView label3;

  @NonNull
  public final TextView label4;

  @NonNull
  public final TextView label5;

  @NonNull
  public final SwitchCompat switchAutoRecharge;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvPromoCodeDiscount;

  @NonNull
  public final AppCompatTextView tvTopUpValue;

  /**
   * Private, so bind is the only way to create an instance, and each argument has already passed
   * its non-null check there.
   */
  private LayoutPurchaseOverviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull Group autoRechargeGroup, @NonNull ImageView btnBack, @NonNull Button btnNext,
      @NonNull ImageView icon1, @NonNull ImageView icon2, @NonNull ImageView icon3,
      @NonNull ImageView icon5, @NonNull ImageView icon6, @NonNull TextView label1,
      @NonNull TextView label2, @NonNull TextView label3, @NonNull TextView label4,
      @NonNull TextView label5, @NonNull SwitchCompat switchAutoRecharge, @NonNull TextView title,
      @NonNull TextView tvPromoCodeDiscount, @NonNull AppCompatTextView tvTopUpValue) {
    this.rootView = rootView;
    this.autoRechargeGroup = autoRechargeGroup;
    this.btnBack = btnBack;
    this.btnNext = btnNext;
    this.icon1 = icon1;
    this.icon2 = icon2;
    this.icon3 = icon3;
    this.icon5 = icon5;
    this.icon6 = icon6;
    this.label1 = label1;
    this.label2 = label2;
    this.label3 = label3;
    this.label4 = label4;
    this.label5 = label5;
    this.switchAutoRecharge = switchAutoRecharge;
    this.title = title;
    this.tvPromoCodeDiscount = tvPromoCodeDiscount;
    this.tvTopUpValue = tvTopUpValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPurchaseOverviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes get no container to build layout
    // params from, and the view is left detached for the caller to add.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPurchaseOverviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so the call returns the new root rather than the parent;
    // the parent is passed only so the inflater can build layout params for the root from it.
    View root = inflater.inflate(R.layout.layout_purchase_overview, parent, false);
    // Attaching is done by hand after inflation; when attachToParent is true, parent must be
    // non-null, or addView is called on null and throws.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching, so if a child is missing the exception is thrown with the root
    // already added to parent.
    return bind(root);
  }

  @NonNull
  public static LayoutPurchaseOverviewBinding bind(@NonNull View rootView) {
    // Assigned before each lookup, so after a break it still holds the id of the view that was not
    // found.
    int id;
    // Any failed lookup breaks out past the return to the error path below, so the constructor
    // runs only when all seventeen lookups succeed. Lookups run in a fixed order and stop at the
    // first failure: if btn_back is absent, btn_next and every later id are never searched.
    missingId: {
      id = R.id.auto_recharge_group;
      Group autoRechargeGroup = ViewBindings.findChildViewById(rootView, id);
      if (autoRechargeGroup == null) {
        break missingId;
      }

      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_next;
      Button btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.icon_1;
      ImageView icon1 = ViewBindings.findChildViewById(rootView, id);
      if (icon1 == null) {
        break missingId;
      }

      id = R.id.icon_2;
      ImageView icon2 = ViewBindings.findChildViewById(rootView, id);
      if (icon2 == null) {
        break missingId;
      }

      id = R.id.icon_3;
      ImageView icon3 = ViewBindings.findChildViewById(rootView, id);
      if (icon3 == null) {
        break missingId;
      }

      id = R.id.icon_5;
      ImageView icon5 = ViewBindings.findChildViewById(rootView, id);
      if (icon5 == null) {
        break missingId;
      }

      id = R.id.icon_6;
      ImageView icon6 = ViewBindings.findChildViewById(rootView, id);
      if (icon6 == null) {
        break missingId;
      }

      id = R.id.label_1;
      TextView label1 = ViewBindings.findChildViewById(rootView, id);
      if (label1 == null) {
        break missingId;
      }

      id = R.id.label_2;
      TextView label2 = ViewBindings.findChildViewById(rootView, id);
      if (label2 == null) {
        break missingId;
      }

      id = R.id.label_3;
      TextView label3 = ViewBindings.findChildViewById(rootView, id);
      if (label3 == null) {
        break missingId;
      }

      id = R.id.label_4;
      TextView label4 = ViewBindings.findChildViewById(rootView, id);
      if (label4 == null) {
        break missingId;
      }

      id = R.id.label_5;
      TextView label5 = ViewBindings.findChildViewById(rootView, id);
      if (label5 == null) {
        break missingId;
      }

      id = R.id.switch_auto_recharge;
      SwitchCompat switchAutoRecharge = ViewBindings.findChildViewById(rootView, id);
      if (switchAutoRecharge == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_promo_code_discount;
      TextView tvPromoCodeDiscount = ViewBindings.findChildViewById(rootView, id);
      if (tvPromoCodeDiscount == null) {
        break missingId;
      }

      id = R.id.tv_top_up_value;
      AppCompatTextView tvTopUpValue = ViewBindings.findChildViewById(rootView, id);
      if (tvTopUpValue == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a ConstraintLayout, and that
      // check is reached only after every child was found.
      return new LayoutPurchaseOverviewBinding((ConstraintLayout) rootView, autoRechargeGroup,
          btnBack, btnNext, icon1, icon2, icon3, icon5, icon6, label1, label2, label3, label4,
          label5, switchAutoRecharge, title, tvPromoCodeDiscount, tvTopUpValue);
    }
    // getResourceName turns the int id into its package:type/entry form, so a missing btn_back
    // gives a message ending in id/btn_back rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
