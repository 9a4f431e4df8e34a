/*
 * Declares the data binding for the item_carnival_message layout and exposes its nineteen child
 * views as public fields. These include the card, media image, title, content, date, two action
 * buttons and four wrapper, label and value groups for was price, now price, promo code and call
 * credit. The protected constructor receives every view already resolved. The static inflate
 * overloads all use ViewDataBinding.inflateInternal with this layout id. bind wraps an existing
 * view. ItemCarnivalMessageBindingImpl supplies the lookup table that fills the constructor and
 * the rebinding logic. The same binding also serves as the tile included in
 * activity_message_detail.
 */
package com.norvoza.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.norvoza.R;
import com.norvoza.ui.components.SansProBoldTextView;
import com.norvoza.ui.components.SansProRegularTextView;

public abstract class ItemCarnivalMessageBinding extends ViewDataBinding {
  @NonNull
  public final SansProRegularTextView callCreditLabel;

  @NonNull
  public final SansProRegularTextView callCreditValue;

  /**
   * Wrapper, label and value fields share a prefix per group, for example the callCredit trio, so
   * a row is addressed through its three fields.
   */
  @NonNull
  public final LinearLayout callCreditWrapper;

  @NonNull
  public final CardView card;

  @NonNull
  public final SansProRegularTextView contentTextView;

  @NonNull
  public final AppCompatButton ctaButton;

  @NonNull
  public final AppCompatButton ctaButtonSecondary;

  @NonNull
  public final AppCompatImageView mediaImageView;

  @NonNull
  public final SansProBoldTextView nowPriceLabel;

  @NonNull
  public final SansProRegularTextView nowPriceValue;

  @NonNull
  public final LinearLayout nowPriceWrapper;

  @NonNull
  public final SansProBoldTextView promocodeLabel;

  @NonNull
  public final SansProRegularTextView promocodeValue;

  @NonNull
  public final LinearLayout promocodeWrapper;

  @NonNull
  public final SansProRegularTextView tvDate;

  @NonNull
  public final SansProBoldTextView tvTitle;

  @NonNull
  public final SansProBoldTextView wasPriceLabel;

  @NonNull
  public final SansProRegularTextView wasPriceValue;

  @NonNull
  public final LinearLayout wasPriceWrapper;

  /**
   * Parameters arrive in alphabetical order of field name rather than layout order; the subclass
   * casts each from its slot in the mapped bindings array.
   */
  protected ItemCarnivalMessageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SansProRegularTextView callCreditLabel, SansProRegularTextView callCreditValue,
      LinearLayout callCreditWrapper, CardView card, SansProRegularTextView contentTextView,
      AppCompatButton ctaButton, AppCompatButton ctaButtonSecondary,
      AppCompatImageView mediaImageView, SansProBoldTextView nowPriceLabel,
      SansProRegularTextView nowPriceValue, LinearLayout nowPriceWrapper,
      SansProBoldTextView promocodeLabel, SansProRegularTextView promocodeValue,
      LinearLayout promocodeWrapper, SansProRegularTextView tvDate, SansProBoldTextView tvTitle,
      SansProBoldTextView wasPriceLabel, SansProRegularTextView wasPriceValue,
      LinearLayout wasPriceWrapper) {
    // _localFieldCount sizes the observed-field table; the subclass passes 0 because nothing is
    // observed.
    super(_bindingComponent, _root, _localFieldCount);
    this.callCreditLabel = callCreditLabel;
    this.callCreditValue = callCreditValue;
    this.callCreditWrapper = callCreditWrapper;
    this.card = card;
    this.contentTextView = contentTextView;
    this.ctaButton = ctaButton;
    this.ctaButtonSecondary = ctaButtonSecondary;
    this.mediaImageView = mediaImageView;
    this.nowPriceLabel = nowPriceLabel;
    this.nowPriceValue = nowPriceValue;
    this.nowPriceWrapper = nowPriceWrapper;
    this.promocodeLabel = promocodeLabel;
    this.promocodeValue = promocodeValue;
    this.promocodeWrapper = promocodeWrapper;
    this.tvDate = tvDate;
    this.tvTitle = tvTitle;
    this.wasPriceLabel = wasPriceLabel;
    this.wasPriceValue = wasPriceValue;
    this.wasPriceWrapper = wasPriceWrapper;
  }

  @NonNull
  public static ItemCarnivalMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Default component overload; same result as the deprecated variant called with
    // DataBindingUtil.getDefaultComponent().
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemCarnivalMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemCarnivalMessageBinding>inflateInternal(inflater, R.layout.item_carnival_message, root, attachToRoot, component);
  }

  @NonNull
  public static ItemCarnivalMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemCarnivalMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Parent null and attach false, so the item root comes back unattached, as list adapters
    // typically require.
    return ViewDataBinding.<ItemCarnivalMessageBinding>inflateInternal(inflater, R.layout.item_carnival_message, null, false, component);
  }

  public static ItemCarnivalMessageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemCarnivalMessageBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects this binding for the view, and the cast narrows the result to this
    // type.
    return (ItemCarnivalMessageBinding)bind(component, view, R.layout.item_carnival_message);
  }
}
