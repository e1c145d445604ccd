/*
 * Concrete AdapterFeedsImageBinding that finds the root FrameLayout and two image views in one
 * mapBindings pass and passes them up. Its dirty word only tracks whether a rebind is pending, and
 * executeBindings has no views to update and just clears it.
 */
package com.fenlator.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class AdapterFeedsImageBindingImpl extends AdapterFeedsImageBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Two ids take slots 1 and 2 after the root in slot 0, hence the slot count of 3 below.
        sViewsWithIds.put(2131363871, 1);
        sViewsWithIds.put(2131363867, 2);
    }

    private long mDirtyFlags = -1L;

    public AdapterFeedsImageBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private AdapterFeedsImageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 is cast to the platform ImageView for serviceDelete and slot 1 to the custom
        // ImageView for serviceImage. Each index must stay in step with the id table above.
        super(bindingComponent, root, 0
                , (ImageView) bindings[2]
                , (com.fenlator.widget.view.ImageView) bindings[1]
                , (FrameLayout) bindings[0]
        );
        this.serviceMain.setTag(null);
        setRootTag(root);
        // Sets the first dirty bit so the initial bind is scheduled right after construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero dirty word, including the first bit set at construction, counts as a
            // pending bind until executeBindings resets it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
