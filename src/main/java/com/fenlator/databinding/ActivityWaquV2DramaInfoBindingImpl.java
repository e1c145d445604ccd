/*
 * Builds the concrete binding for one layout. The constructor has mapBindings fill a
 * thirty-three-slot array from the id table, casts slots 1 to 32 into the parent constructor's
 * positional parameters, and keeps slot 0 as the root FrameLayout. The dirty-flag word is the only
 * mutable state and is read and written under the instance lock: invalidateAll sets one bit and
 * requests a rebind, hasPendingBindings checks it, and executeBindings clears it. setVariable
 * stores nothing and onFieldChange returns false, so no rebind writes to any view.
 */
package com.fenlator.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ActivityWaquV2DramaInfoBindingImpl extends ActivityWaquV2DramaInfoBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Maps view resource ids to array slots 1 to 32, each value used once, with slot 0 kept
        // for the root.
        sViewsWithIds.put(2131362807, 1);
        sViewsWithIds.put(2131362821, 2);
        sViewsWithIds.put(2131362829, 3);
        sViewsWithIds.put(2131362818, 4);
        sViewsWithIds.put(2131362832, 5);
        sViewsWithIds.put(2131362813, 6);
        sViewsWithIds.put(2131362808, 7);
        sViewsWithIds.put(2131362823, 8);
        sViewsWithIds.put(2131362822, 9);
        sViewsWithIds.put(2131362826, 10);
        sViewsWithIds.put(2131362828, 11);
        sViewsWithIds.put(2131362827, 12);
        sViewsWithIds.put(2131362833, 13);
        sViewsWithIds.put(2131364476, 14);
        sViewsWithIds.put(2131362819, 15);
        sViewsWithIds.put(2131362810, 16);
        sViewsWithIds.put(2131362811, 17);
        sViewsWithIds.put(2131362812, 18);
        sViewsWithIds.put(2131362824, 19);
        sViewsWithIds.put(2131362825, 20);
        sViewsWithIds.put(2131362830, 21);
        sViewsWithIds.put(2131362809, 22);
        sViewsWithIds.put(2131362158, 23);
        sViewsWithIds.put(2131362151, 24);
        sViewsWithIds.put(2131362152, 25);
        sViewsWithIds.put(2131362831, 26);
        sViewsWithIds.put(2131362816, 27);
        sViewsWithIds.put(2131362814, 28);
        sViewsWithIds.put(2131362815, 29);
        sViewsWithIds.put(2131362817, 30);
        sViewsWithIds.put(2131362820, 31);
        sViewsWithIds.put(2131362834, 32);
    }
    // views
    @NonNull
    private final FrameLayout mboundView0;

    public ActivityWaquV2DramaInfoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 33 slots: the 32 views handed to the parent plus the root in slot 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 33, sIncludes, sViewsWithIds));
    }

    private ActivityWaquV2DramaInfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the parent's parameter order, not slot order. For example, catalogLinkTabs
        // comes from slot 24, infoBack from slot 1 and updateTag from slot 14. A view whose class
        // differs from its cast makes construction throw ClassCastException.
        super(bindingComponent, root, 0
                , (com.google.android.material.tabs.TabLayout) bindings[24]
                , (androidx.recyclerview.widget.RecyclerView) bindings[25]
                , (android.widget.LinearLayout) bindings[23]
                , (android.widget.FrameLayout) bindings[1]
                , (android.widget.TextView) bindings[7]
                , (android.widget.LinearLayout) bindings[22]
                , (android.widget.LinearLayout) bindings[16]
                , (android.widget.ImageView) bindings[17]
                , (android.widget.TextView) bindings[18]
                , (android.widget.TextView) bindings[6]
                , (android.widget.TextView) bindings[28]
                , (android.widget.TextView) bindings[29]
                , (android.widget.LinearLayout) bindings[27]
                , (androidx.recyclerview.widget.RecyclerView) bindings[30]
                , (com.fenlator.widget.view.ImageView) bindings[4]
                , (android.widget.LinearLayout) bindings[15]
                , (com.fenlator.common.unit.GuessYouLikeUnit) bindings[31]
                , (com.fenlator.widget.view.MenuBarView) bindings[2]
                , (android.widget.TextView) bindings[9]
                , (android.widget.ImageView) bindings[8]
                , (android.widget.LinearLayout) bindings[19]
                , (android.widget.TextView) bindings[20]
                , (android.widget.LinearLayout) bindings[10]
                , (android.widget.TextView) bindings[12]
                , (android.widget.TextView) bindings[11]
                , (androidx.core.widget.NestedScrollView) bindings[3]
                , (com.fenlator.widget.view.ShrinkTextView) bindings[21]
                , (com.google.android.material.tabs.TabLayout) bindings[26]
                , (android.widget.LinearLayout) bindings[5]
                , (android.widget.TextView) bindings[13]
                , (com.fenlator.common.unit.CommentContentUnit) bindings[32]
                , (androidx.recyclerview.widget.RecyclerView) bindings[14]
        );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Removes the root's tag after mapBindings is done with it; setRootTag then attaches this
        // binding to the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Comes after every field and the root tag are set, so the rebind it requests only ever
        // sees a fully built binding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A single bit is enough because any nonzero value marks the binding as pending.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Reads under the same lock used by the writers in invalidateAll and executeBindings.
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
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor passes 0 local fields, so no field is ever observed and nothing here can
        // mark the binding dirty.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // Resetting to 0 is the whole rebind; hasPendingBindings returns false until the next
            // invalidateAll.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
