/*
 * Concrete binding for activity_message_detail: a root ScrollView that declares no variables and
 * hosts one included tile binding. The constructor maps the view tree into a two-slot array and
 * registers the tile as a contained binding. It then marks the binding dirty. Dirty state lives in
 * mDirtyFlags and is guarded by the object's own lock. Invalidation, pending checks and lifecycle
 * owners are forwarded to the tile, and executeBindings only clears the flags and rebinds the
 * tile.
 */
package com.norvoza.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.norvoza.BR;
import com.norvoza.R;

public class ActivityMessageDetailBindingImpl extends ActivityMessageDetailBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The include sits inside the view at index 0 and is stored at index 1, which is why the
        // constructor casts bindings[1] to the tile binding.
        sIncludes = new ViewDataBinding.IncludedLayouts(2);
        sIncludes.setIncludes(0, 
            new String[] {"item_carnival_message"},
            new int[] {1},
            new int[] {R.layout.item_carnival_message});
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;

    public ActivityMessageDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ActivityMessageDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves field id 0, which setContainedBinding gives to the
        // tile and onFieldChange dispatches on.
        super(bindingComponent, root, 1
            , (com.norvoza.databinding.ItemCarnivalMessageBinding) bindings[1]
            );
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        // Registering the tile as local field 0 routes its change notifications into onFieldChange
        // with localFieldId 0.
        setContainedBinding(this.tile);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2L is this binding's own flag; the tile flag 0x1L is set only by onChangeTile.
                mDirtyFlags = 0x2L;
        }
        // The tile is invalidated too, so a full invalidate also rebinds the included layout and
        // not just this root.
        tile.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Even with these flags clear, work pending in the tile counts as pending here.
        if (tile.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passing the owner on lets the tile observe LiveData with the same lifecycle as this
        // binding.
        tile.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeTile((com.norvoza.databinding.ItemCarnivalMessageBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTile(com.norvoza.databinding.ItemCarnivalMessageBinding Tile, int fieldId) {
        // Only a whole-binding change (BR._all) sets the tile flag and returns true; any other
        // field id returns false and requests no rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for any id without storing anything.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Flags are cleared before the tile runs, so a change raised during the tile's rebind
            // sets them again rather than being lost.
            mDirtyFlags = 0;
        }
        executeBindingsOn(tile);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): tile
        flag 1 (0x2L): null
    flag mapping end*/
}
