/*
 * Binds the fragment_more_menu layout's views to typed final fields, including a nested binding
 * for the included toolbar. The inflate overloads create the tree and pass it to bind. bind looks
 * up thirteen IDs in a fixed order and stops at the first one that is absent, reporting it through
 * a NullPointerException that carries its resource name. The toolbar ID is found as a plain View
 * and then handed to ToolbarMoreBinding.bind, so the field holds that binding rather than the
 * view. The root must be a ConstraintLayout.
 */
package com.norvoza.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvoza.R;
import com.norvoza.ui.components.SansProRegularTextView;

public final class FragmentMoreMenuBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout layoutAccount;

  @NonNull
  public final LinearLayout layoutAffiliate;

  @NonNull
  public final LinearLayout layoutClaimVoucher;

  @NonNull
  public final LinearLayout layoutIntroFriends;

  @NonNull
  public final LinearLayout layoutRates;

  @NonNull
  public final LinearLayout layoutShareCredit;

  @NonNull
  public final LinearLayout layoutSupport;

  @NonNull
  public final LinearLayout llBuyCredit;

  @NonNull
  public final ProgressBar loader;

  @NonNull
  public final ScrollView moreScrollview;

  @NonNull
  public final TextView textPrice;

  /**
   * Holds a binding for the included toolbar, not the toolbar view itself; the toolbar's root view
   * is available through this binding's getRoot.
   */
  @NonNull
  public final ToolbarMoreBinding toolbarMore;

  @NonNull
  public final SansProRegularTextView tvAppversion;

  /**
   * Only bind calls this, once every lookup has returned a view, so no argument is null.
   */
  private FragmentMoreMenuBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout layoutAccount, @NonNull LinearLayout layoutAffiliate,
      @NonNull LinearLayout layoutClaimVoucher, @NonNull LinearLayout layoutIntroFriends,
      @NonNull LinearLayout layoutRates, @NonNull LinearLayout layoutShareCredit,
      @NonNull LinearLayout layoutSupport, @NonNull LinearLayout llBuyCredit,
      @NonNull ProgressBar loader, @NonNull ScrollView moreScrollview,
      @NonNull TextView textPrice, @NonNull ToolbarMoreBinding toolbarMore,
      @NonNull SansProRegularTextView tvAppversion) {
    this.rootView = rootView;
    this.layoutAccount = layoutAccount;
    this.layoutAffiliate = layoutAffiliate;
    this.layoutClaimVoucher = layoutClaimVoucher;
    this.layoutIntroFriends = layoutIntroFriends;
    this.layoutRates = layoutRates;
    this.layoutShareCredit = layoutShareCredit;
    this.layoutSupport = layoutSupport;
    this.llBuyCredit = llBuyCredit;
    this.loader = loader;
    this.moreScrollview = moreScrollview;
    this.textPrice = textPrice;
    this.toolbarMore = toolbarMore;
    this.tvAppversion = tvAppversion;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMoreMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the caller must add getRoot() to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMoreMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params for root here, and attaching happens on the next line.
    // Passing attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_more_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMoreMenuBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view, reported if that view is missing.
    int id;
    // Example: if loader is absent, the eight LinearLayout lookups before it have already
    // succeeded, id is left at R.id.loader, and the remaining four lookups, including the toolbar,
    // never run.
    missingId: {
      id = R.id.layoutAccount;
      LinearLayout layoutAccount = ViewBindings.findChildViewById(rootView, id);
      if (layoutAccount == null) {
        break missingId;
      }

      id = R.id.layoutAffiliate;
      LinearLayout layoutAffiliate = ViewBindings.findChildViewById(rootView, id);
      if (layoutAffiliate == null) {
        break missingId;
      }

      id = R.id.layoutClaimVoucher;
      LinearLayout layoutClaimVoucher = ViewBindings.findChildViewById(rootView, id);
      if (layoutClaimVoucher == null) {
        break missingId;
      }

      id = R.id.layoutIntroFriends;
      LinearLayout layoutIntroFriends = ViewBindings.findChildViewById(rootView, id);
      if (layoutIntroFriends == null) {
        break missingId;
      }

      id = R.id.layoutRates;
      LinearLayout layoutRates = ViewBindings.findChildViewById(rootView, id);
      if (layoutRates == null) {
        break missingId;
      }

      id = R.id.layoutShareCredit;
      LinearLayout layoutShareCredit = ViewBindings.findChildViewById(rootView, id);
      if (layoutShareCredit == null) {
        break missingId;
      }

      id = R.id.layoutSupport;
      LinearLayout layoutSupport = ViewBindings.findChildViewById(rootView, id);
      if (layoutSupport == null) {
        break missingId;
      }

      id = R.id.llBuyCredit;
      LinearLayout llBuyCredit = ViewBindings.findChildViewById(rootView, id);
      if (llBuyCredit == null) {
        break missingId;
      }

      id = R.id.loader;
      ProgressBar loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      id = R.id.more_scrollview;
      ScrollView moreScrollview = ViewBindings.findChildViewById(rootView, id);
      if (moreScrollview == null) {
        break missingId;
      }

      id = R.id.textPrice;
      TextView textPrice = ViewBindings.findChildViewById(rootView, id);
      if (textPrice == null) {
        break missingId;
      }

      id = R.id.toolbarMore;
      // Fetched as a plain View because its children are typed by ToolbarMoreBinding, not by this
      // class.
      View toolbarMore = ViewBindings.findChildViewById(rootView, id);
      if (toolbarMore == null) {
        break missingId;
      }
      // If ToolbarMoreBinding.bind throws, the exception passes through unchanged and
      // tv_appversion is never looked up.
      ToolbarMoreBinding binding_toolbarMore = ToolbarMoreBinding.bind(toolbarMore);

      id = R.id.tv_appversion;
      SansProRegularTextView tvAppversion = ViewBindings.findChildViewById(rootView, id);
      if (tvAppversion == null) {
        break missingId;
      }

      // The cast requires the inflated root element to be a ConstraintLayout, otherwise
      // ClassCastException is thrown instead of the missing-view error.
      return new FragmentMoreMenuBinding((ConstraintLayout) rootView, layoutAccount, layoutAffiliate,
          layoutClaimVoucher, layoutIntroFriends, layoutRates, layoutShareCredit, layoutSupport,
          llBuyCredit, loader, moreScrollview, textPrice, binding_toolbarMore, tvAppversion);
    }
    // id still holds the ID whose lookup returned null, and it is turned into its package:id/name
    // form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
