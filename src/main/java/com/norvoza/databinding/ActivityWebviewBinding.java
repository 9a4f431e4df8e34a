/*
 * Holds typed references to the views of the activity_webview layout so callers can reach them
 * without repeated lookups. The inflate overloads build the view tree and hand its root to bind.
 * bind can also be called directly on a view that is already inflated. It looks up each required
 * child by resource ID and builds the read-only holder through the private constructor. A missing
 * child aborts the whole lookup with a NullPointerException naming that ID, so any instance that
 * is returned has every field set.
 */
package com.norvoza.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvoza.R;

public final class ActivityWebviewBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot; bind requires it to be a RelativeLayout,
   * otherwise its cast throws ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton btnTestingPanelRefresh;

  @NonNull
  public final FrameLayout flErrorNative;

  @NonNull
  public final ComposeView layoutConsentMode;

  @NonNull
  public final ComposeView layoutPurchasePacks;

  @NonNull
  public final ComposeView layoutSelectPaymentMethods;

  @NonNull
  public final ProgressBar loader;

  @NonNull
  public final LinearLayout noInternet;

  @NonNull
  public final TextView noInternetText;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final Button refresh;

  @NonNull
  public final Button refreshNative;

  /**
   * Not a separate child view: bind fills this with the root itself, so this field and getRoot
   * refer to the same object.
   */
  @NonNull
  public final RelativeLayout rlOnboardingContainer;

  @NonNull
  public final TextView tvErrorNative;

  @NonNull
  public final WebView webview;

  /**
   * Private so that instances come only from bind, after every lookup has succeeded.
   */
  private ActivityWebviewBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton btnTestingPanelRefresh, @NonNull FrameLayout flErrorNative,
      @NonNull ComposeView layoutConsentMode, @NonNull ComposeView layoutPurchasePacks,
      @NonNull ComposeView layoutSelectPaymentMethods, @NonNull ProgressBar loader,
      @NonNull LinearLayout noInternet, @NonNull TextView noInternetText,
      @NonNull ProgressBar progressBar, @NonNull Button refresh, @NonNull Button refreshNative,
      @NonNull RelativeLayout rlOnboardingContainer, @NonNull TextView tvErrorNative,
      @NonNull WebView webview) {
    this.rootView = rootView;
    this.btnTestingPanelRefresh = btnTestingPanelRefresh;
    this.flErrorNative = flErrorNative;
    this.layoutConsentMode = layoutConsentMode;
    this.layoutPurchasePacks = layoutPurchasePacks;
    this.layoutSelectPaymentMethods = layoutSelectPaymentMethods;
    this.loader = loader;
    this.noInternet = noInternet;
    this.noInternetText = noInternetText;
    this.progressBar = progressBar;
    this.refresh = refresh;
    this.refreshNative = refreshNative;
    this.rlOnboardingContainer = rlOnboardingContainer;
    this.tvErrorNative = tvErrorNative;
    this.webview = webview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and the root is added by hand below; parent is
    // still passed so the inflater can build matching layout parameters. Passing true with a null
    // parent makes parent.addView throw NullPointerException.
    View root = inflater.inflate(R.layout.activity_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after the attach, so if a lookup fails the root has already been added to
    // parent.
    return bind(root);
  }

  @NonNull
  public static ActivityWebviewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labelled block sends every failed lookup to one shared error path. id always holds the
    // ID of the latest lookup, so the exception names the first view not found. For example, if
    // loader is absent, id is R.id.loader and the later lookups never run.
    missingId: {
      id = R.id.btnTestingPanelRefresh;
      ImageButton btnTestingPanelRefresh = ViewBindings.findChildViewById(rootView, id);
      if (btnTestingPanelRefresh == null) {
        break missingId;
      }

      id = R.id.flErrorNative;
      FrameLayout flErrorNative = ViewBindings.findChildViewById(rootView, id);
      if (flErrorNative == null) {
        break missingId;
      }

      id = R.id.layout_consent_mode;
      ComposeView layoutConsentMode = ViewBindings.findChildViewById(rootView, id);
      if (layoutConsentMode == null) {
        break missingId;
      }

      id = R.id.layout_purchase_packs;
      ComposeView layoutPurchasePacks = ViewBindings.findChildViewById(rootView, id);
      if (layoutPurchasePacks == null) {
        break missingId;
      }

      id = R.id.layout_select_payment_methods;
      ComposeView layoutSelectPaymentMethods = ViewBindings.findChildViewById(rootView, id);
      if (layoutSelectPaymentMethods == null) {
        break missingId;
      }

      id = R.id.loader;
      ProgressBar loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      id = R.id.no_internet;
      LinearLayout noInternet = ViewBindings.findChildViewById(rootView, id);
      if (noInternet == null) {
        break missingId;
      }

      id = R.id.no_internet_text;
      TextView noInternetText = ViewBindings.findChildViewById(rootView, id);
      if (noInternetText == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.refresh;
      Button refresh = ViewBindings.findChildViewById(rootView, id);
      if (refresh == null) {
        break missingId;
      }

      id = R.id.refresh_native;
      Button refreshNative = ViewBindings.findChildViewById(rootView, id);
      if (refreshNative == null) {
        break missingId;
      }

      // The onboarding container is the root view, so it is taken by a cast rather than searched
      // for among the children, and it needs no null check.
      RelativeLayout rlOnboardingContainer = (RelativeLayout) rootView;

      id = R.id.tvErrorNative;
      TextView tvErrorNative = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorNative == null) {
        break missingId;
      }

      id = R.id.webview;
      WebView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      // rootView is cast again for the root field, so root and rlOnboardingContainer end up as one
      // RelativeLayout.
      return new ActivityWebviewBinding((RelativeLayout) rootView, btnTestingPanelRefresh,
          flErrorNative, layoutConsentMode, layoutPurchasePacks, layoutSelectPaymentMethods, loader,
          noInternet, noInternetText, progressBar, refresh, refreshNative, rlOnboardingContainer,
          tvErrorNative, webview);
    }
    // Reached only through a break; getResourceName turns the numeric ID into its resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
