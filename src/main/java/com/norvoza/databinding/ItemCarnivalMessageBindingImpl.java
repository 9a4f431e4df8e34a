/*
 * Concrete binding for item_carnival_message. It maps the view tree into a twenty-slot array using
 * a table from view ids to slot numbers and casts each slot into the matching field. No variables
 * or observed fields exist, so onFieldChange always returns false and setVariable ignores its
 * input. The single dirty flag is set by invalidateAll, reported by hasPendingBindings and cleared
 * by executeBindings, and all flag access is guarded by the object's own lock. Rebinding changes
 * no view.
 */
package com.norvoza.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.norvoza.R;

public class ItemCarnivalMessageBindingImpl extends ItemCarnivalMessageBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each id maps to its slot in the bindings array; slot 0 is the root FrameLayout, which
        // needs no entry. For example, tv_date maps to 19, and bindings[19] becomes tvDate in the
        // constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.card, 1);
        sViewsWithIds.put(R.id.media_image_view, 2);
        sViewsWithIds.put(R.id.tv_title, 3);
        sViewsWithIds.put(R.id.content_text_view, 4);
        sViewsWithIds.put(R.id.was_price_wrapper, 5);
        sViewsWithIds.put(R.id.was_price_label, 6);
        sViewsWithIds.put(R.id.was_price_value, 7);
        sViewsWithIds.put(R.id.now_price_wrapper, 8);
        sViewsWithIds.put(R.id.now_price_label, 9);
        sViewsWithIds.put(R.id.now_price_value, 10);
        sViewsWithIds.put(R.id.promocode_wrapper, 11);
        sViewsWithIds.put(R.id.promocode_label, 12);
        sViewsWithIds.put(R.id.promocode_value, 13);
        sViewsWithIds.put(R.id.call_credit_wrapper, 14);
        sViewsWithIds.put(R.id.call_credit_label, 15);
        sViewsWithIds.put(R.id.call_credit_value, 16);
        sViewsWithIds.put(R.id.cta_button, 17);
        sViewsWithIds.put(R.id.cta_button_secondary, 18);
        sViewsWithIds.put(R.id.tv_date, 19);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public ItemCarnivalMessageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 20 slots are the root plus the 19 ids in sViewsWithIds; growing the table requires
        // raising this count to match.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private ItemCarnivalMessageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means nothing is observed, which is why onFieldChange has
        // nothing to dispatch.
        super(bindingComponent, root, 0
            , (com.norvoza.ui.components.SansProRegularTextView) bindings[15]
            , (com.norvoza.ui.components.SansProRegularTextView) bindings[16]
            , (android.widget.LinearLayout) bindings[14]
            , (androidx.cardview.widget.CardView) bindings[1]
            , (com.norvoza.ui.components.SansProRegularTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatButton) bindings[17]
            , (androidx.appcompat.widget.AppCompatButton) bindings[18]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (com.norvoza.ui.components.SansProBoldTextView) bindings[9]
            , (com.norvoza.ui.components.SansProRegularTextView) bindings[10]
            , (android.widget.LinearLayout) bindings[8]
            , (com.norvoza.ui.components.SansProBoldTextView) bindings[12]
            , (com.norvoza.ui.components.SansProRegularTextView) bindings[13]
            , (android.widget.LinearLayout) bindings[11]
            , (com.norvoza.ui.components.SansProRegularTextView) bindings[19]
            , (com.norvoza.ui.components.SansProBoldTextView) bindings[3]
            , (com.norvoza.ui.components.SansProBoldTextView) bindings[6]
            , (com.norvoza.ui.components.SansProRegularTextView) bindings[7]
            , (android.widget.LinearLayout) bindings[5]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // The root tag is cleared before setRootTag stores this binding on the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1L is the only flag, so any invalidation makes the binding pending and
                // requestRebind schedules executeBindings.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so no change ever requests a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for any variable id without storing anything.
        boolean variableSet = true;
        return variableSet;
    }

        @Override
        protected void executeBindings() {
            synchronized(this) {
                // Clearing the flag is the only work done; no view is updated during a rebind.
                mDirtyFlags = 0;
            }
        }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
