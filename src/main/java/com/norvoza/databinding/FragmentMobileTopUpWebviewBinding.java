/*
 * Holds typed references to the views of the fragment_mobile_top_up_webview layout under a
 * RelativeLayout root. The inflate overloads create the tree and hand it to bind, which resolves
 * eight required children in a fixed order. It either returns a holder with every field set or
 * throws a NullPointerException naming the first ID it could not find. Unlike the activity web
 * view binding, no field points back to the root, so getRoot is the only way to reach it.
 */
package com.norvoza.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvoza.R;

public final class FragmentMobileTopUpWebviewBinding implements ViewBinding {
  /**
   * Root returned by getRoot; bind casts the given view to RelativeLayout, so any other root type
   * throws ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout flErrorNative;

  @NonNull
  public final ProgressBar loader;

  @NonNull
  public final LinearLayout noInternet;

  @NonNull
  public final TextView noInternetText;

  @NonNull
  public final Button refresh;

  @NonNull
  public final Button refreshNative;

  @NonNull
  public final TextView tvErrorNative;

  @NonNull
  public final WebView webview;

  /**
   * Private so that the only way to get an instance is through bind, after all lookups have
   * succeeded.
   */
  private FragmentMobileTopUpWebviewBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout flErrorNative, @NonNull ProgressBar loader,
      @NonNull LinearLayout noInternet, @NonNull TextView noInternetText, @NonNull Button refresh,
      @NonNull Button refreshNative, @NonNull TextView tvErrorNative, @NonNull WebView webview) {
    this.rootView = rootView;
    this.flErrorNative = flErrorNative;
    this.loader = loader;
    this.noInternet = noInternet;
    this.noInternetText = noInternetText;
    this.refresh = refresh;
    this.refreshNative = refreshNative;
    this.tvErrorNative = tvErrorNative;
    this.webview = webview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMobileTopUpWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMobileTopUpWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach; parent only supplies layout parameters, and the root is
    // added manually below when requested.
    View root = inflater.inflate(R.layout.fragment_mobile_top_up_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so on a lookup failure the root stays in parent while the
    // exception propagates.
    return bind(root);
  }

  @NonNull
  public static FragmentMobileTopUpWebviewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup breaks out to the shared error path below. Because id is set just before
    // each lookup, it names the first missing view; for example, if refresh is absent, id is
    // R.id.refresh and tvErrorNative and webview are never searched.
    missingId: {
      id = R.id.flErrorNative;
      FrameLayout flErrorNative = ViewBindings.findChildViewById(rootView, id);
      if (flErrorNative == null) {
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

      // Every argument here has passed its null check, which is what lets the fields be declared
      // non-null.
      return new FragmentMobileTopUpWebviewBinding((RelativeLayout) rootView, flErrorNative, loader,
          noInternet, noInternetText, refresh, refreshNative, tvErrorNative, webview);
    }
    // Reached only by a break; the numeric ID is turned into its resource name so the message
    // shows which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
