/*
 * Binds the shop_item layout, a FrameLayout root with one required AppCompatImageView, ivShopLogo.
 * inflate builds the tree and bind checks that child exists before creating the instance, throwing
 * a NullPointerException with its resource name if it does not.
 */
package com.norvoza.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvoza.R;

public final class ShopItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView ivShopLogo;

  private ShopItemBinding(@NonNull FrameLayout rootView, @NonNull AppCompatImageView ivShopLogo) {
    this.rootView = rootView;
    this.ivShopLogo = ivShopLogo;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShopItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShopItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the new root is returned; it is added to parent below only when
    // asked.
    View root = inflater.inflate(R.layout.shop_item, parent, false);
    // parent must be non-null here, as addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShopItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivShopLogo;
      AppCompatImageView ivShopLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivShopLogo == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws.
      return new ShopItemBinding((FrameLayout) rootView, ivShopLogo);
    }
    // Reached only when ivShopLogo is missing, the only id bind checks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
