/*
 * Binds the more_fragment layout, whose root is a LinearLayout, to eight ImageButton fields and
 * one TextView. inflate creates the view tree and bind looks up those nine children by id,
 * building the instance only when all are present. Otherwise bind throws a NullPointerException
 * with the first missing id's resource name, so every public field of a returned binding is
 * non-null.
 */
package com.norvoza.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvoza.R;

public final class MoreFragmentBinding implements ViewBinding {
  /**
   * Typed as LinearLayout to match the cast in bind, and returned unchanged by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton moreBringAFriend;

  @NonNull
  public final ImageButton moreBuyCredits;

  @NonNull
  public final ImageButton moreCheckRates;

  @NonNull
  public final ImageButton moreDealsBonuses;

  @NonNull
  public final ImageButton moreMessageCenter;

  @NonNull
  public final ImageButton moreSupport;

  @NonNull
  public final ImageButton moreYourAccount;

  @NonNull
  public final ImageButton redeemVoucher;

  @NonNull
  public final TextView unreadMessageCount;

  /**
   * Private, so instances come only from bind with views it has already checked.
   */
  private MoreFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton moreBringAFriend, @NonNull ImageButton moreBuyCredits,
      @NonNull ImageButton moreCheckRates, @NonNull ImageButton moreDealsBonuses,
      @NonNull ImageButton moreMessageCenter, @NonNull ImageButton moreSupport,
      @NonNull ImageButton moreYourAccount, @NonNull ImageButton redeemVoucher,
      @NonNull TextView unreadMessageCount) {
    this.rootView = rootView;
    this.moreBringAFriend = moreBringAFriend;
    this.moreBuyCredits = moreBuyCredits;
    this.moreCheckRates = moreCheckRates;
    this.moreDealsBonuses = moreDealsBonuses;
    this.moreMessageCenter = moreMessageCenter;
    this.moreSupport = moreSupport;
    this.moreYourAccount = moreYourAccount;
    this.redeemVoucher = redeemVoucher;
    this.unreadMessageCount = unreadMessageCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MoreFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is neither attached nor given layout params from
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MoreFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, is used only to build the root's layout params; attaching is left to
    // the check below.
    View root = inflater.inflate(R.layout.more_fragment, parent, false);
    // Calls addView on parent, so attachToParent true with a null parent throws before any binding
    // is done.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MoreFragmentBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break out of this block leaves it naming the child that
    // was not found; later children are not searched.
    missingId: {
      id = R.id.more_bring_a_friend;
      ImageButton moreBringAFriend = ViewBindings.findChildViewById(rootView, id);
      if (moreBringAFriend == null) {
        break missingId;
      }

      id = R.id.more_buy_credits;
      ImageButton moreBuyCredits = ViewBindings.findChildViewById(rootView, id);
      if (moreBuyCredits == null) {
        break missingId;
      }

      id = R.id.more_check_rates;
      ImageButton moreCheckRates = ViewBindings.findChildViewById(rootView, id);
      if (moreCheckRates == null) {
        break missingId;
      }

      id = R.id.more_deals_bonuses;
      ImageButton moreDealsBonuses = ViewBindings.findChildViewById(rootView, id);
      if (moreDealsBonuses == null) {
        break missingId;
      }

      id = R.id.more_message_center;
      ImageButton moreMessageCenter = ViewBindings.findChildViewById(rootView, id);
      if (moreMessageCenter == null) {
        break missingId;
      }

      id = R.id.more_support;
      ImageButton moreSupport = ViewBindings.findChildViewById(rootView, id);
      if (moreSupport == null) {
        break missingId;
      }

      id = R.id.more_your_account;
      ImageButton moreYourAccount = ViewBindings.findChildViewById(rootView, id);
      if (moreYourAccount == null) {
        break missingId;
      }

      id = R.id.redeem_voucher;
      ImageButton redeemVoucher = ViewBindings.findChildViewById(rootView, id);
      if (redeemVoucher == null) {
        break missingId;
      }

      id = R.id.unread_message_count;
      TextView unreadMessageCount = ViewBindings.findChildViewById(rootView, id);
      if (unreadMessageCount == null) {
        break missingId;
      }

      // Casts the root to LinearLayout, which throws ClassCastException if the layout's root has
      // another type.
      return new MoreFragmentBinding((LinearLayout) rootView, moreBringAFriend, moreBuyCredits,
          moreCheckRates, moreDealsBonuses, moreMessageCenter, moreSupport, moreYourAccount,
          redeemVoucher, unreadMessageCount);
    }
    // The int id is turned into its resource name for the message, e.g. a missing
    // unread_message_count yields a name ending in id/unread_message_count.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
