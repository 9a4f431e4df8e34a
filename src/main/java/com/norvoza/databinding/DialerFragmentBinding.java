/*
 * Holds typed references to the views of the dialer_fragment layout, so callers reach them as
 * fields instead of repeated lookups. A binding comes either from inflate, which builds
 * R.layout.dialer_fragment and then calls bind, or from bind applied to a tree that is already
 * inflated. bind looks up forty-two child views in a fixed order and passes them, with the root
 * cast to LinearLayout, to the private constructor. The first absent id stops the lookups and
 * throws a NullPointerException that names that resource. All fields are final and are set only in
 * the constructor.
 */
package com.norvoza.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvoza.R;
import com.norvoza.ui.components.SansProLightTextView;
import com.norvoza.ui.components.SansProRegularTextView;

/**
 * Implementing ViewBinding lets getRoot expose the top LinearLayout to whatever hosts the layout,
 * while the children are available as public final fields.
 */
public final class DialerFragmentBinding implements ViewBinding {
  /**
   * Private and returned through getRoot; bind sets it to the same view whose children it
   * searched, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Twelve LinearLayout key containers, btnDialAsterisk through btnDialZero; they are declared in
   * alphabetical order, which is also the order in which bind checks them.
   */
  @NonNull
  public final LinearLayout btnDialAsterisk;

  @NonNull
  public final LinearLayout btnDialEight;

  @NonNull
  public final LinearLayout btnDialFive;

  @NonNull
  public final LinearLayout btnDialFour;

  @NonNull
  public final LinearLayout btnDialHashTag;

  @NonNull
  public final LinearLayout btnDialNine;

  @NonNull
  public final LinearLayout btnDialOne;

  @NonNull
  public final LinearLayout btnDialSeven;

  @NonNull
  public final LinearLayout btnDialSix;

  @NonNull
  public final LinearLayout btnDialThree;

  @NonNull
  public final LinearLayout btnDialTwo;

  @NonNull
  public final LinearLayout btnDialZero;

  /**
   * This field is a ConstraintLayout, not a LinearLayout, so a view of another class under
   * clFeeCallLayout fails bind's typed assignment with a ClassCastException.
   */
  @NonNull
  public final ConstraintLayout clFeeCallLayout;

  @NonNull
  public final ImageButton dialerButtonDelete;

  @NonNull
  public final Button dialerButtonRecharge;

  @NonNull
  public final ImageButton dialerCallButton;

  @NonNull
  public final EditText dialerEditNumber;

  /**
   * dialerTextBalance and tvCountryNameAndFee are the only SansProRegularTextView fields; all the
   * tvNo and tvSubNo labels are SansProLightTextView.
   */
  @NonNull
  public final SansProRegularTextView dialerTextBalance;

  /**
   * Looked up under R.id.imageButton; it is a separate ImageButton from dialerButtonDelete and
   * dialerCallButton.
   */
  @NonNull
  public final ImageButton imageButton;

  @NonNull
  public final ImageView ivCountryFlag;

  /**
   * Typed only as View, so a view of any class under paste_copy_area satisfies bind's lookup.
   */
  @NonNull
  public final View pasteCopyArea;

  @NonNull
  public final SansProRegularTextView tvCountryNameAndFee;

  /**
   * tvNo0 through tvNo9, plus tvNoSharp, make eleven digit and symbol labels.
   */
  @NonNull
  public final SansProLightTextView tvNo0;

  @NonNull
  public final SansProLightTextView tvNo1;

  @NonNull
  public final SansProLightTextView tvNo2;

  @NonNull
  public final SansProLightTextView tvNo3;

  @NonNull
  public final SansProLightTextView tvNo4;

  @NonNull
  public final SansProLightTextView tvNo5;

  @NonNull
  public final SansProLightTextView tvNo6;

  @NonNull
  public final SansProLightTextView tvNo7;

  @NonNull
  public final SansProLightTextView tvNo8;

  @NonNull
  public final SansProLightTextView tvNo9;

  @NonNull
  public final SansProLightTextView tvNoSharp;

  /**
   * tvSubNo runs from 1 to 9 only; there is no tvSubNo0 field, and bind does not look one up.
   */
  @NonNull
  public final SansProLightTextView tvSubNo1;

  @NonNull
  public final SansProLightTextView tvSubNo2;

  @NonNull
  public final SansProLightTextView tvSubNo3;

  @NonNull
  public final SansProLightTextView tvSubNo4;

  @NonNull
  public final SansProLightTextView tvSubNo5;

  @NonNull
  public final SansProLightTextView tvSubNo6;

  @NonNull
  public final SansProLightTextView tvSubNo7;

  @NonNull
  public final SansProLightTextView tvSubNo8;

  @NonNull
  public final SansProLightTextView tvSubNo9;

  /**
   * Private, so instances come only from bind. It stores each argument as given and does no checks
   * of its own, because bind has already rejected any missing view.
   */
  private DialerFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout btnDialAsterisk, @NonNull LinearLayout btnDialEight,
      @NonNull LinearLayout btnDialFive, @NonNull LinearLayout btnDialFour,
      @NonNull LinearLayout btnDialHashTag, @NonNull LinearLayout btnDialNine,
      @NonNull LinearLayout btnDialOne, @NonNull LinearLayout btnDialSeven,
      @NonNull LinearLayout btnDialSix, @NonNull LinearLayout btnDialThree,
      @NonNull LinearLayout btnDialTwo, @NonNull LinearLayout btnDialZero,
      @NonNull ConstraintLayout clFeeCallLayout, @NonNull ImageButton dialerButtonDelete,
      @NonNull Button dialerButtonRecharge, @NonNull ImageButton dialerCallButton,
      @NonNull EditText dialerEditNumber, @NonNull SansProRegularTextView dialerTextBalance,
      @NonNull ImageButton imageButton, @NonNull ImageView ivCountryFlag,
      @NonNull View pasteCopyArea, @NonNull SansProRegularTextView tvCountryNameAndFee,
      @NonNull SansProLightTextView tvNo0, @NonNull SansProLightTextView tvNo1,
      @NonNull SansProLightTextView tvNo2, @NonNull SansProLightTextView tvNo3,
      @NonNull SansProLightTextView tvNo4, @NonNull SansProLightTextView tvNo5,
      @NonNull SansProLightTextView tvNo6, @NonNull SansProLightTextView tvNo7,
      @NonNull SansProLightTextView tvNo8, @NonNull SansProLightTextView tvNo9,
      @NonNull SansProLightTextView tvNoSharp, @NonNull SansProLightTextView tvSubNo1,
      @NonNull SansProLightTextView tvSubNo2, @NonNull SansProLightTextView tvSubNo3,
      @NonNull SansProLightTextView tvSubNo4, @NonNull SansProLightTextView tvSubNo5,
      @NonNull SansProLightTextView tvSubNo6, @NonNull SansProLightTextView tvSubNo7,
      @NonNull SansProLightTextView tvSubNo8, @NonNull SansProLightTextView tvSubNo9) {
    // Plain reference copies; the views still belong to the inflated tree, and the binding points
    // at them only for as long as the caller keeps it.
    this.rootView = rootView;
    this.btnDialAsterisk = btnDialAsterisk;
    this.btnDialEight = btnDialEight;
    this.btnDialFive = btnDialFive;
    this.btnDialFour = btnDialFour;
    this.btnDialHashTag = btnDialHashTag;
    this.btnDialNine = btnDialNine;
    this.btnDialOne = btnDialOne;
    this.btnDialSeven = btnDialSeven;
    this.btnDialSix = btnDialSix;
    this.btnDialThree = btnDialThree;
    this.btnDialTwo = btnDialTwo;
    this.btnDialZero = btnDialZero;
    this.clFeeCallLayout = clFeeCallLayout;
    this.dialerButtonDelete = dialerButtonDelete;
    this.dialerButtonRecharge = dialerButtonRecharge;
    this.dialerCallButton = dialerCallButton;
    this.dialerEditNumber = dialerEditNumber;
    this.dialerTextBalance = dialerTextBalance;
    this.imageButton = imageButton;
    this.ivCountryFlag = ivCountryFlag;
    this.pasteCopyArea = pasteCopyArea;
    this.tvCountryNameAndFee = tvCountryNameAndFee;
    this.tvNo0 = tvNo0;
    this.tvNo1 = tvNo1;
    this.tvNo2 = tvNo2;
    this.tvNo3 = tvNo3;
    this.tvNo4 = tvNo4;
    this.tvNo5 = tvNo5;
    this.tvNo6 = tvNo6;
    this.tvNo7 = tvNo7;
    this.tvNo8 = tvNo8;
    this.tvNo9 = tvNo9;
    this.tvNoSharp = tvNoSharp;
    this.tvSubNo1 = tvSubNo1;
    this.tvSubNo2 = tvSubNo2;
    this.tvSubNo3 = tvSubNo3;
    this.tvSubNo4 = tvSubNo4;
    this.tvSubNo5 = tvSubNo5;
    this.tvSubNo6 = tvSubNo6;
    this.tvSubNo7 = tvSubNo7;
    this.tvSubNo8 = tvSubNo8;
    this.tvSubNo9 = tvSubNo9;
  }

  /**
   * Returns the root held since construction, typed as LinearLayout so callers need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialerFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialerFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView below lets the inflater use parent only to build the
    // root's layout params, while attaching stays under this method's control. When attachToParent
    // is true, parent must be non-null, because addView is then called on it.
    View root = inflater.inflate(R.layout.dialer_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing id throws only after the root has already been
    // added to parent.
    return bind(root);
  }

  @NonNull
  public static DialerFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Labeled block: each failed lookup jumps past the return to the throw below, with id still
    // holding the resource that was not found. Lookups stop at the first absence. For example, if
    // btn_dial_asterisk is found but btn_dial_eight is not, the message names btn_dial_eight and
    // nothing after it is checked.
    missingId: {
      id = R.id.btn_dial_asterisk;
      // findChildViewById searches the views under rootView and yields null when none carries the
      // id, which is the only case that triggers the break.
      LinearLayout btnDialAsterisk = ViewBindings.findChildViewById(rootView, id);
      if (btnDialAsterisk == null) {
        break missingId;
      }

      id = R.id.btn_dial_eight;
      LinearLayout btnDialEight = ViewBindings.findChildViewById(rootView, id);
      if (btnDialEight == null) {
        break missingId;
      }

      id = R.id.btn_dial_five;
      LinearLayout btnDialFive = ViewBindings.findChildViewById(rootView, id);
      if (btnDialFive == null) {
        break missingId;
      }

      id = R.id.btn_dial_four;
      LinearLayout btnDialFour = ViewBindings.findChildViewById(rootView, id);
      if (btnDialFour == null) {
        break missingId;
      }

      id = R.id.btn_dial_hash_tag;
      LinearLayout btnDialHashTag = ViewBindings.findChildViewById(rootView, id);
      if (btnDialHashTag == null) {
        break missingId;
      }

      id = R.id.btn_dial_nine;
      LinearLayout btnDialNine = ViewBindings.findChildViewById(rootView, id);
      if (btnDialNine == null) {
        break missingId;
      }

      id = R.id.btn_dial_one;
      LinearLayout btnDialOne = ViewBindings.findChildViewById(rootView, id);
      if (btnDialOne == null) {
        break missingId;
      }

      id = R.id.btn_dial_seven;
      LinearLayout btnDialSeven = ViewBindings.findChildViewById(rootView, id);
      if (btnDialSeven == null) {
        break missingId;
      }

      id = R.id.btn_dial_six;
      LinearLayout btnDialSix = ViewBindings.findChildViewById(rootView, id);
      if (btnDialSix == null) {
        break missingId;
      }

      id = R.id.btn_dial_three;
      LinearLayout btnDialThree = ViewBindings.findChildViewById(rootView, id);
      if (btnDialThree == null) {
        break missingId;
      }

      id = R.id.btn_dial_two;
      LinearLayout btnDialTwo = ViewBindings.findChildViewById(rootView, id);
      if (btnDialTwo == null) {
        break missingId;
      }

      id = R.id.btn_dial_zero;
      LinearLayout btnDialZero = ViewBindings.findChildViewById(rootView, id);
      if (btnDialZero == null) {
        break missingId;
      }

      // R.id names here mix snake_case and camelCase (btn_dial_zero, clFeeCallLayout,
      // dialer_ButtonDelete); each lookup refers to the exact R.id name, so renaming an id in the
      // layout means renaming it here as well.
      id = R.id.clFeeCallLayout;
      ConstraintLayout clFeeCallLayout = ViewBindings.findChildViewById(rootView, id);
      if (clFeeCallLayout == null) {
        break missingId;
      }

      id = R.id.dialer_ButtonDelete;
      ImageButton dialerButtonDelete = ViewBindings.findChildViewById(rootView, id);
      if (dialerButtonDelete == null) {
        break missingId;
      }

      id = R.id.dialer_ButtonRecharge;
      Button dialerButtonRecharge = ViewBindings.findChildViewById(rootView, id);
      if (dialerButtonRecharge == null) {
        break missingId;
      }

      id = R.id.dialer_CallButton;
      ImageButton dialerCallButton = ViewBindings.findChildViewById(rootView, id);
      if (dialerCallButton == null) {
        break missingId;
      }

      id = R.id.dialer_EditNumber;
      // The only EditText in the binding; the number field is looked up here and assigned without
      // further checks, like every other view.
      EditText dialerEditNumber = ViewBindings.findChildViewById(rootView, id);
      if (dialerEditNumber == null) {
        break missingId;
      }

      id = R.id.dialer_TextBalance;
      SansProRegularTextView dialerTextBalance = ViewBindings.findChildViewById(rootView, id);
      if (dialerTextBalance == null) {
        break missingId;
      }

      id = R.id.imageButton;
      ImageButton imageButton = ViewBindings.findChildViewById(rootView, id);
      if (imageButton == null) {
        break missingId;
      }

      id = R.id.ivCountryFlag;
      ImageView ivCountryFlag = ViewBindings.findChildViewById(rootView, id);
      if (ivCountryFlag == null) {
        break missingId;
      }

      id = R.id.paste_copy_area;
      View pasteCopyArea = ViewBindings.findChildViewById(rootView, id);
      if (pasteCopyArea == null) {
        break missingId;
      }

      id = R.id.tvCountryNameAndFee;
      SansProRegularTextView tvCountryNameAndFee = ViewBindings.findChildViewById(rootView, id);
      if (tvCountryNameAndFee == null) {
        break missingId;
      }

      id = R.id.tvNo0;
      SansProLightTextView tvNo0 = ViewBindings.findChildViewById(rootView, id);
      if (tvNo0 == null) {
        break missingId;
      }

      id = R.id.tvNo1;
      SansProLightTextView tvNo1 = ViewBindings.findChildViewById(rootView, id);
      if (tvNo1 == null) {
        break missingId;
      }

      id = R.id.tvNo2;
      SansProLightTextView tvNo2 = ViewBindings.findChildViewById(rootView, id);
      if (tvNo2 == null) {
        break missingId;
      }

      id = R.id.tvNo3;
      SansProLightTextView tvNo3 = ViewBindings.findChildViewById(rootView, id);
      if (tvNo3 == null) {
        break missingId;
      }

      id = R.id.tvNo4;
      SansProLightTextView tvNo4 = ViewBindings.findChildViewById(rootView, id);
      if (tvNo4 == null) {
        break missingId;
      }

      id = R.id.tvNo5;
      SansProLightTextView tvNo5 = ViewBindings.findChildViewById(rootView, id);
      if (tvNo5 == null) {
        break missingId;
      }

      id = R.id.tvNo6;
      SansProLightTextView tvNo6 = ViewBindings.findChildViewById(rootView, id);
      if (tvNo6 == null) {
        break missingId;
      }

      id = R.id.tvNo7;
      SansProLightTextView tvNo7 = ViewBindings.findChildViewById(rootView, id);
      if (tvNo7 == null) {
        break missingId;
      }

      id = R.id.tvNo8;
      SansProLightTextView tvNo8 = ViewBindings.findChildViewById(rootView, id);
      if (tvNo8 == null) {
        break missingId;
      }

      id = R.id.tvNo9;
      SansProLightTextView tvNo9 = ViewBindings.findChildViewById(rootView, id);
      if (tvNo9 == null) {
        break missingId;
      }

      id = R.id.tvNoSharp;
      SansProLightTextView tvNoSharp = ViewBindings.findChildViewById(rootView, id);
      if (tvNoSharp == null) {
        break missingId;
      }

      id = R.id.tvSubNo1;
      SansProLightTextView tvSubNo1 = ViewBindings.findChildViewById(rootView, id);
      if (tvSubNo1 == null) {
        break missingId;
      }

      id = R.id.tvSubNo2;
      SansProLightTextView tvSubNo2 = ViewBindings.findChildViewById(rootView, id);
      if (tvSubNo2 == null) {
        break missingId;
      }

      id = R.id.tvSubNo3;
      SansProLightTextView tvSubNo3 = ViewBindings.findChildViewById(rootView, id);
      if (tvSubNo3 == null) {
        break missingId;
      }

      id = R.id.tvSubNo4;
      SansProLightTextView tvSubNo4 = ViewBindings.findChildViewById(rootView, id);
      if (tvSubNo4 == null) {
        break missingId;
      }

      id = R.id.tvSubNo5;
      SansProLightTextView tvSubNo5 = ViewBindings.findChildViewById(rootView, id);
      if (tvSubNo5 == null) {
        break missingId;
      }

      id = R.id.tvSubNo6;
      SansProLightTextView tvSubNo6 = ViewBindings.findChildViewById(rootView, id);
      if (tvSubNo6 == null) {
        break missingId;
      }

      id = R.id.tvSubNo7;
      SansProLightTextView tvSubNo7 = ViewBindings.findChildViewById(rootView, id);
      if (tvSubNo7 == null) {
        break missingId;
      }

      id = R.id.tvSubNo8;
      SansProLightTextView tvSubNo8 = ViewBindings.findChildViewById(rootView, id);
      if (tvSubNo8 == null) {
        break missingId;
      }

      id = R.id.tvSubNo9;
      SansProLightTextView tvSubNo9 = ViewBindings.findChildViewById(rootView, id);
      if (tvSubNo9 == null) {
        break missingId;
      }

      // Reached only when all forty-two lookups succeeded. The cast still requires the root itself
      // to be a LinearLayout; any other root fails here with ClassCastException.
      return new DialerFragmentBinding((LinearLayout) rootView, btnDialAsterisk, btnDialEight,
          btnDialFive, btnDialFour, btnDialHashTag, btnDialNine, btnDialOne, btnDialSeven,
          btnDialSix, btnDialThree, btnDialTwo, btnDialZero, clFeeCallLayout, dialerButtonDelete,
          dialerButtonRecharge, dialerCallButton, dialerEditNumber, dialerTextBalance, imageButton,
          ivCountryFlag, pasteCopyArea, tvCountryNameAndFee, tvNo0, tvNo1, tvNo2, tvNo3, tvNo4,
          tvNo5, tvNo6, tvNo7, tvNo8, tvNo9, tvNoSharp, tvSubNo1, tvSubNo2, tvSubNo3, tvSubNo4,
          tvSubNo5, tvSubNo6, tvSubNo7, tvSubNo8, tvSubNo9);
    }
    // getResourceName turns the numeric id into its package:type/name form, so the message names
    // the layout entry rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means a binding is never returned with a null field, and a caller that catches
    // this gets no partly built instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
