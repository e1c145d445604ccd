/*
 * Wires the views of one inflated layout into its parent binding class. The constructor has
 * mapBindings fill an eighteen-slot array from the view-id table, passes seventeen of those views
 * up and keeps slot 0 as the root LinearLayout. The only binding state is one dirty-flag word:
 * invalidateAll sets it, hasPendingBindings reads it and executeBindings clears it. Since
 * setVariable stores nothing and onFieldChange always returns false, executeBindings writes
 * nothing to the views.
 */
package com.fenlator.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ActivityWaquV2BuyCoinBindingImpl extends ActivityWaquV2BuyCoinBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(2131362217, 1);
        sViewsWithIds.put(2131362237, 2);
        sViewsWithIds.put(2131362232, 3);
        sViewsWithIds.put(2131362226, 4);
        sViewsWithIds.put(2131362233, 5);
        sViewsWithIds.put(2131362218, 6);
        sViewsWithIds.put(2131362222, 7);
        sViewsWithIds.put(2131362225, 8);
        sViewsWithIds.put(2131362219, 9);
        sViewsWithIds.put(2131362221, 10);
        sViewsWithIds.put(2131362224, 11);
        sViewsWithIds.put(2131362220, 12);
        sViewsWithIds.put(2131362223, 13);
        sViewsWithIds.put(2131362234, 14);
        sViewsWithIds.put(2131362216, 15);
        sViewsWithIds.put(2131362235, 16);
        sViewsWithIds.put(2131362214, 17);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public ActivityWaquV2BuyCoinBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 18 has to exceed the highest slot value, 17, or that view would have no place
        // in the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private ActivityWaquV2BuyCoinBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 local fields, then the views in the parent constructor's parameter order, not
        // in slot order: slot 17 goes first, cast to BannerViewPager, and slot 1 goes third, cast
        // to ImageView.
        super(bindingComponent, root, 0
            , (com.zhpan.bannerview.BannerViewPager) bindings[17]
            , (androidx.recyclerview.widget.RecyclerView) bindings[15]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.TextView) bindings[10]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[11]
            , (android.widget.LinearLayout) bindings[8]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's tag once mapBindings has used it; setRootTag then stores this binding
        // on root so it can be looked up from the view later.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules the first rebind, so hasPendingBindings reports
        // true until executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Sets the all-ones starting value to a single bit under the instance lock, which is the
        // same lock executeBindings takes to clear it.
        synchronized(this) {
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
