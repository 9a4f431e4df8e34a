/*
 * Binds the sticky_index layout differently from the other bindings here: its children are
 * inflated straight into a caller-supplied parent, and that parent itself becomes the binding's
 * root. bind then looks up the index list, the sticky label, its wrapper and the star image under
 * that root. It throws a NullPointerException naming the first ID it cannot find.
 */
package com.norvoza.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvoza.R;

import java.util.Objects;

public final class StickyIndexBinding implements ViewBinding {
  /**
   * Typed as a plain View and stored without a cast, so any view type may serve as root. After
   * inflate, this is the parent that was passed in, not a view created from the layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final RecyclerView indexList;

  @NonNull
  public final TextView stickyIndex;

  @NonNull
  public final LinearLayout stickyIndexWrapper;

  @NonNull
  public final ImageView stickyStar;

  private StickyIndexBinding(@NonNull View rootView, @NonNull RecyclerView indexList,
      @NonNull TextView stickyIndex, @NonNull LinearLayout stickyIndexWrapper,
      @NonNull ImageView stickyStar) {
    this.rootView = rootView;
    this.indexList = indexList;
    this.stickyIndex = stickyIndex;
    this.stickyIndexWrapper = stickyIndexWrapper;
    this.stickyStar = stickyStar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static StickyIndexBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent fails here with a NullPointerException whose message is "parent", before the
    // inflater is used.
    Objects.requireNonNull(parent, "parent");
    // The two-argument inflate attaches to the parent because a non-null root is given. The
    // layout's children therefore end up under the parent, and the view the inflater returns is
    // not used.
    inflater.inflate(R.layout.sticky_index, parent);
    // The parent, not a new view, is bound, so getRoot later returns this same parent.
    return bind(parent);
  }

  @NonNull
  public static StickyIndexBinding bind(@NonNull View rootView) {
    // Look up each required child; on a miss, report the ID that was missing.
    int id;
    missingId: {
      id = R.id.index_list;
      RecyclerView indexList = ViewBindings.findChildViewById(rootView, id);
      if (indexList == null) {
        break missingId;
      }

      id = R.id.sticky_index;
      TextView stickyIndex = ViewBindings.findChildViewById(rootView, id);
      if (stickyIndex == null) {
        break missingId;
      }

      id = R.id.sticky_index_wrapper;
      LinearLayout stickyIndexWrapper = ViewBindings.findChildViewById(rootView, id);
      if (stickyIndexWrapper == null) {
        break missingId;
      }

      id = R.id.sticky_star;
      ImageView stickyStar = ViewBindings.findChildViewById(rootView, id);
      if (stickyStar == null) {
        break missingId;
      }

      return new StickyIndexBinding(rootView, indexList, stickyIndex, stickyIndexWrapper,
          stickyStar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
