/*
 * Wraps the call_summary layout, whose root is a NestedScrollView, and holds a typed reference to
 * each of the 38 child views it looks up by id, so callers need no repeated findViewById calls.
 * Either inflate overload builds the view tree and hands its root to bind. Bind resolves every id
 * once, in the same order as the field declarations, and passes all results to the private
 * constructor. It returns an instance only when every one of those views exists; otherwise it
 * throws a NullPointerException naming the first id it could not find. All fields are final, so
 * the references never change after construction.
 */
package com.norvoza.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.textview.MaterialTextView;
import com.norvoza.R;
import com.norvoza.ui.components.SansProBoldTextView;
import com.norvoza.ui.components.SansProRegularTextView;

/**
 * A view binding class for the layout file call_summary.xml.
 */
public final class CallSummaryBinding implements ViewBinding {
  /**
   * Kept private and reachable only through getRoot, as the ViewBinding interface requires; it is
   * the very View passed to bind, cast to NestedScrollView.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final FrameLayout actionButtonsHolder;

  @NonNull
  public final MaterialButton btnBuyMoreCredits;

  @NonNull
  public final MaterialButton btnContinue;

  /**
   * Despite the btn prefix, this is typed as SansProBoldTextView rather than as a button class, so
   * callers see it through that type.
   */
  @NonNull
  public final SansProBoldTextView btnGoToSupport;

  @NonNull
  public final AppCompatRatingBar callQualityRatingBar;

  @NonNull
  public final SansProBoldTextView callQualityRatingText;

  /**
   * This and shareCallSummaryActionButton are plain android.widget.Button fields, while
   * btnBuyMoreCredits and btnContinue are MaterialButton.
   */
  @NonNull
  public final Button callSummaryActionButton;

  @NonNull
  public final SansProBoldTextView callSummaryCost;

  @NonNull
  public final SansProRegularTextView callSummaryCostsLabel;

  @NonNull
  public final SansProBoldTextView callSummaryDuration;

  @NonNull
  public final Chip chipCallDisconnected;

  @NonNull
  public final Chip chipDelay;

  @NonNull
  public final Chip chipEcho;

  @NonNull
  public final Chip chipLowQuality;

  @NonNull
  public final Chip chipNoSound;

  @NonNull
  public final Chip chipOther;

  @NonNull
  public final ConstraintLayout clExperienceFeltLayout;

  @NonNull
  public final ConstraintLayout clLowBalanceLayout;

  @NonNull
  public final ConstraintLayout clRatingUX;

  @NonNull
  public final ImageView close;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final ConstraintLayout constraintLayout2;

  @NonNull
  public final FrameLayout countryIcon;

  @NonNull
  public final SansProRegularTextView countryName;

  @NonNull
  public final ChipGroup cvExperiencesChipGroup;

  @NonNull
  public final SansProRegularTextView durationLabel;

  /**
   * Typed as WebView, so callers get WebView methods on the flag_holder view without casting.
   */
  @NonNull
  public final WebView flagHolder;

  @NonNull
  public final ImageView iconCallDisconnected;

  @NonNull
  public final TextView labelDisconnect;

  @NonNull
  public final MaterialTextView materialTextView;

  /**
   * Named like its neighbours but typed as SansProBoldTextView, while materialTextView and
   * materialTextView3 are MaterialTextView; the layout element must match this declared type.
   */
  @NonNull
  public final SansProBoldTextView materialTextView2;

  @NonNull
  public final MaterialTextView materialTextView3;

  @NonNull
  public final SansProRegularTextView network;

  @NonNull
  public final Button shareCallSummaryActionButton;

  @NonNull
  public final SansProRegularTextView title;

  @NonNull
  public final FrameLayout topBar;

  @NonNull
  public final SansProBoldTextView tvBringAFriend;

  /**
   * Typed as plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View view;

  /**
   * Private, so every instance comes from bind, which has already rejected any null before calling
   * this.
   */
  private CallSummaryBinding(@NonNull NestedScrollView rootView,
      @NonNull FrameLayout actionButtonsHolder, @NonNull MaterialButton btnBuyMoreCredits,
      @NonNull MaterialButton btnContinue, @NonNull SansProBoldTextView btnGoToSupport,
      @NonNull AppCompatRatingBar callQualityRatingBar,
      @NonNull SansProBoldTextView callQualityRatingText, @NonNull Button callSummaryActionButton,
      @NonNull SansProBoldTextView callSummaryCost,
      @NonNull SansProRegularTextView callSummaryCostsLabel,
      @NonNull SansProBoldTextView callSummaryDuration, @NonNull Chip chipCallDisconnected,
      @NonNull Chip chipDelay, @NonNull Chip chipEcho, @NonNull Chip chipLowQuality,
      @NonNull Chip chipNoSound, @NonNull Chip chipOther,
      @NonNull ConstraintLayout clExperienceFeltLayout,
      @NonNull ConstraintLayout clLowBalanceLayout, @NonNull ConstraintLayout clRatingUX,
      @NonNull ImageView close, @NonNull ConstraintLayout constraintLayout,
      @NonNull ConstraintLayout constraintLayout2, @NonNull FrameLayout countryIcon,
      @NonNull SansProRegularTextView countryName, @NonNull ChipGroup cvExperiencesChipGroup,
      @NonNull SansProRegularTextView durationLabel, @NonNull WebView flagHolder,
      @NonNull ImageView iconCallDisconnected, @NonNull TextView labelDisconnect,
      @NonNull MaterialTextView materialTextView,
      @NonNull SansProBoldTextView materialTextView2,
      @NonNull MaterialTextView materialTextView3, @NonNull SansProRegularTextView network,
      @NonNull Button shareCallSummaryActionButton, @NonNull SansProRegularTextView title,
      @NonNull FrameLayout topBar, @NonNull SansProBoldTextView tvBringAFriend,
      @NonNull View view) {
    // Each line copies one argument into its field with no checks. The parameter order must match
    // the call at the end of bind exactly, because many parameters share a type and a swapped pair
    // would still compile.
    this.rootView = rootView;
    this.actionButtonsHolder = actionButtonsHolder;
    this.btnBuyMoreCredits = btnBuyMoreCredits;
    this.btnContinue = btnContinue;
    this.btnGoToSupport = btnGoToSupport;
    this.callQualityRatingBar = callQualityRatingBar;
    this.callQualityRatingText = callQualityRatingText;
    this.callSummaryActionButton = callSummaryActionButton;
    this.callSummaryCost = callSummaryCost;
    this.callSummaryCostsLabel = callSummaryCostsLabel;
    this.callSummaryDuration = callSummaryDuration;
    this.chipCallDisconnected = chipCallDisconnected;
    this.chipDelay = chipDelay;
    this.chipEcho = chipEcho;
    this.chipLowQuality = chipLowQuality;
    this.chipNoSound = chipNoSound;
    this.chipOther = chipOther;
    this.clExperienceFeltLayout = clExperienceFeltLayout;
    this.clLowBalanceLayout = clLowBalanceLayout;
    this.clRatingUX = clRatingUX;
    this.close = close;
    this.constraintLayout = constraintLayout;
    this.constraintLayout2 = constraintLayout2;
    this.countryIcon = countryIcon;
    this.countryName = countryName;
    this.cvExperiencesChipGroup = cvExperiencesChipGroup;
    this.durationLabel = durationLabel;
    this.flagHolder = flagHolder;
    this.iconCallDisconnected = iconCallDisconnected;
    this.labelDisconnect = labelDisconnect;
    this.materialTextView = materialTextView;
    this.materialTextView2 = materialTextView2;
    this.materialTextView3 = materialTextView3;
    this.network = network;
    this.shareCallSummaryActionButton = shareCallSummaryActionButton;
    this.title = title;
    this.topBar = topBar;
    this.tvBringAFriend = tvBringAFriend;
    this.view = view;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    // Returns the same NestedScrollView that bind received, the top of the tree in which every
    // public field lives.
    return rootView;
  }

  @NonNull
  public static CallSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach. Without a parent, the inflater ignores the
    // layout_ attributes on the root element until the view is added to some container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CallSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent so the root gets LayoutParams built by that parent, but always passes false
    // for attachToRoot so the inflater returns the layout root itself rather than parent. With
    // true it would return parent, and bind's cast to NestedScrollView would fail; attaching is
    // done explicitly below instead.
    View root = inflater.inflate(R.layout.call_summary, parent, false);
    // A true attachToParent needs a non-null parent; with null, the addView call throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attaching, so if bind throws, the root has already been added to parent.
    return bind(root);
  }

  @NonNull
  public static CallSummaryBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id so the error below can name it.
    int id;
    // Each step stores the id before the lookup, so after a break, id holds exactly the view that
    // failed. Because the lookup order follows the field declarations, it only decides which
    // missing id gets reported when several are absent.
    missingId: {
      // ViewBindings.findChildViewById searches the children of rootView, not rootView itself, and
      // returns null when nothing below it carries the id.
      id = R.id.action_buttons_holder;
      // The lookup is generic and unchecked. If the view under this id is not a FrameLayout, the
      // assignment throws ClassCastException rather than taking the missing-view path; the same
      // holds for every typed lookup below.
      FrameLayout actionButtonsHolder = ViewBindings.findChildViewById(rootView, id);
      if (actionButtonsHolder == null) {
        break missingId;
      }

      id = R.id.btnBuyMoreCredits;
      MaterialButton btnBuyMoreCredits = ViewBindings.findChildViewById(rootView, id);
      if (btnBuyMoreCredits == null) {
        break missingId;
      }

      id = R.id.btnContinue;
      MaterialButton btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.btnGoToSupport;
      SansProBoldTextView btnGoToSupport = ViewBindings.findChildViewById(rootView, id);
      if (btnGoToSupport == null) {
        break missingId;
      }

      id = R.id.callQualityRatingBar;
      AppCompatRatingBar callQualityRatingBar = ViewBindings.findChildViewById(rootView, id);
      if (callQualityRatingBar == null) {
        break missingId;
      }

      id = R.id.callQualityRatingText;
      SansProBoldTextView callQualityRatingText = ViewBindings.findChildViewById(rootView, id);
      if (callQualityRatingText == null) {
        break missingId;
      }

      id = R.id.call_summary_action_button;
      Button callSummaryActionButton = ViewBindings.findChildViewById(rootView, id);
      if (callSummaryActionButton == null) {
        break missingId;
      }

      id = R.id.call_summary_cost;
      SansProBoldTextView callSummaryCost = ViewBindings.findChildViewById(rootView, id);
      if (callSummaryCost == null) {
        break missingId;
      }

      id = R.id.call_summary_costs_label;
      SansProRegularTextView callSummaryCostsLabel = ViewBindings.findChildViewById(rootView, id);
      if (callSummaryCostsLabel == null) {
        break missingId;
      }

      id = R.id.call_summary_duration;
      SansProBoldTextView callSummaryDuration = ViewBindings.findChildViewById(rootView, id);
      if (callSummaryDuration == null) {
        break missingId;
      }

      // The chip ids mix an underscore prefix with camelCase, e.g. chip_callDisconnected feeds
      // field chipCallDisconnected; each R.id name must match the layout's android:id exactly.
      id = R.id.chip_callDisconnected;
      Chip chipCallDisconnected = ViewBindings.findChildViewById(rootView, id);
      if (chipCallDisconnected == null) {
        break missingId;
      }

      id = R.id.chip_delay;
      Chip chipDelay = ViewBindings.findChildViewById(rootView, id);
      if (chipDelay == null) {
        break missingId;
      }

      id = R.id.chip_echo;
      Chip chipEcho = ViewBindings.findChildViewById(rootView, id);
      if (chipEcho == null) {
        break missingId;
      }

      id = R.id.chip_lowQuality;
      Chip chipLowQuality = ViewBindings.findChildViewById(rootView, id);
      if (chipLowQuality == null) {
        break missingId;
      }

      id = R.id.chip_noSound;
      Chip chipNoSound = ViewBindings.findChildViewById(rootView, id);
      if (chipNoSound == null) {
        break missingId;
      }

      id = R.id.chip_other;
      Chip chipOther = ViewBindings.findChildViewById(rootView, id);
      if (chipOther == null) {
        break missingId;
      }

      id = R.id.cl_experienceFeltLayout;
      ConstraintLayout clExperienceFeltLayout = ViewBindings.findChildViewById(rootView, id);
      if (clExperienceFeltLayout == null) {
        break missingId;
      }

      id = R.id.clLowBalanceLayout;
      ConstraintLayout clLowBalanceLayout = ViewBindings.findChildViewById(rootView, id);
      if (clLowBalanceLayout == null) {
        break missingId;
      }

      id = R.id.clRatingUX;
      ConstraintLayout clRatingUX = ViewBindings.findChildViewById(rootView, id);
      if (clRatingUX == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.constraintLayout2;
      ConstraintLayout constraintLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout2 == null) {
        break missingId;
      }

      id = R.id.country_icon;
      FrameLayout countryIcon = ViewBindings.findChildViewById(rootView, id);
      if (countryIcon == null) {
        break missingId;
      }

      id = R.id.country_name;
      SansProRegularTextView countryName = ViewBindings.findChildViewById(rootView, id);
      if (countryName == null) {
        break missingId;
      }

      id = R.id.cv_experiencesChipGroup;
      ChipGroup cvExperiencesChipGroup = ViewBindings.findChildViewById(rootView, id);
      if (cvExperiencesChipGroup == null) {
        break missingId;
      }

      id = R.id.duration_label;
      SansProRegularTextView durationLabel = ViewBindings.findChildViewById(rootView, id);
      if (durationLabel == null) {
        break missingId;
      }

      id = R.id.flag_holder;
      WebView flagHolder = ViewBindings.findChildViewById(rootView, id);
      if (flagHolder == null) {
        break missingId;
      }

      id = R.id.icon_call_disconnected;
      ImageView iconCallDisconnected = ViewBindings.findChildViewById(rootView, id);
      if (iconCallDisconnected == null) {
        break missingId;
      }

      id = R.id.label_disconnect;
      TextView labelDisconnect = ViewBindings.findChildViewById(rootView, id);
      if (labelDisconnect == null) {
        break missingId;
      }

      // The three materialTextView ids expect two different classes: the first and third must be
      // MaterialTextView, the second a SansProBoldTextView.
      id = R.id.materialTextView;
      MaterialTextView materialTextView = ViewBindings.findChildViewById(rootView, id);
      if (materialTextView == null) {
        break missingId;
      }

      id = R.id.materialTextView2;
      SansProBoldTextView materialTextView2 = ViewBindings.findChildViewById(rootView, id);
      if (materialTextView2 == null) {
        break missingId;
      }

      id = R.id.materialTextView3;
      MaterialTextView materialTextView3 = ViewBindings.findChildViewById(rootView, id);
      if (materialTextView3 == null) {
        break missingId;
      }

      id = R.id.network;
      SansProRegularTextView network = ViewBindings.findChildViewById(rootView, id);
      if (network == null) {
        break missingId;
      }

      id = R.id.share_call_summary_action_button;
      Button shareCallSummaryActionButton = ViewBindings.findChildViewById(rootView, id);
      if (shareCallSummaryActionButton == null) {
        break missingId;
      }

      id = R.id.title;
      SansProRegularTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.top_bar;
      FrameLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.tv_bringAFriend;
      SansProBoldTextView tvBringAFriend = ViewBindings.findChildViewById(rootView, id);
      if (tvBringAFriend == null) {
        break missingId;
      }

      id = R.id.view;
      // The target type is View, so this lookup can fail only when the id is absent, never through
      // a type mismatch.
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // Reached only when all 38 lookups returned non-null. The cast still requires rootView to be
      // a NestedScrollView, so a root of another type whose children happen to match fails here
      // with ClassCastException.
      return new CallSummaryBinding((NestedScrollView) rootView, actionButtonsHolder,
          btnBuyMoreCredits, btnContinue, btnGoToSupport, callQualityRatingBar,
          callQualityRatingText, callSummaryActionButton, callSummaryCost, callSummaryCostsLabel,
          callSummaryDuration, chipCallDisconnected, chipDelay, chipEcho, chipLowQuality, chipNoSound,
          chipOther, clExperienceFeltLayout, clLowBalanceLayout, clRatingUX, close, constraintLayout,
          constraintLayout2, countryIcon, countryName, cvExperiencesChipGroup, durationLabel,
          flagHolder, iconCallDisconnected, labelDisconnect, materialTextView, materialTextView2,
          materialTextView3, network, shareCallSummaryActionButton, title, topBar, tvBringAFriend,
          view);
    }
    // The local variable shares its name with the block label, which Java keeps in a separate
    // namespace, so they do not clash. Worked case: if btnContinue is absent, the block breaks
    // with id equal to R.id.btnContinue, and getResourceName returns a name of the form
    // package:id/btnContinue.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null keeps bind's @NonNull result true for every caller;
    // the message is the fixed prefix followed by the resolved name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
