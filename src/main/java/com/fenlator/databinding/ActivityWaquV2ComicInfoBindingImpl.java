/*
 * Resolves the views of one layout and passes them to the abstract parent binding. The constructor
 * has mapBindings fill a thirty-slot array keyed by the view-id table, casts slots 1 to 29 into
 * the parent's constructor and keeps slot 0 as the root FrameLayout. After that, the dirty-flag
 * word is the only state: invalidateAll sets a bit and requests a rebind, hasPendingBindings tests
 * it and executeBindings clears it. No value ever reaches a view through binding, because
 * setVariable stores nothing and no observable field is tracked.
 */
package com.fenlator.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ActivityWaquV2ComicInfoBindingImpl extends ActivityWaquV2ComicInfoBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Each key is a view resource id and each value the slot it fills. The values cover 1 to
        // 29 once each, and slot 0 is left for the root.
        sViewsWithIds.put(2131362266, 1);
        sViewsWithIds.put(2131362254, 2);
        sViewsWithIds.put(2131362275, 3);
        sViewsWithIds.put(2131362272, 4);
        sViewsWithIds.put(2131362271, 5);
        sViewsWithIds.put(2131362245, 6);
        sViewsWithIds.put(2131362273, 7);
        sViewsWithIds.put(2131362274, 8);
        sViewsWithIds.put(2131362269, 9);
        sViewsWithIds.put(2131362249, 10);
        sViewsWithIds.put(2131362247, 11);
        sViewsWithIds.put(2131362248, 12);
        sViewsWithIds.put(2131362268, 13);
        sViewsWithIds.put(2131362261, 14);
        sViewsWithIds.put(2131362259, 15);
        sViewsWithIds.put(2131362260, 16);
        sViewsWithIds.put(2131362262, 17);
        sViewsWithIds.put(2131362263, 18);
        sViewsWithIds.put(2131362258, 19);
        sViewsWithIds.put(2131362264, 20);
        sViewsWithIds.put(2131362265, 21);
        sViewsWithIds.put(2131362267, 22);
        sViewsWithIds.put(2131362246, 23);
        sViewsWithIds.put(2131362255, 24);
        sViewsWithIds.put(2131362250, 25);
        sViewsWithIds.put(2131362251, 26);
        sViewsWithIds.put(2131362252, 27);
        sViewsWithIds.put(2131362270, 28);
        sViewsWithIds.put(2131362253, 29);
    }
    // views
    @NonNull
    private final FrameLayout mboundView0;

    public ActivityWaquV2ComicInfoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 30 is one more than the highest slot, 29, which makes room for the root in slot 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 30, sIncludes, sViewsWithIds));
    }
    private ActivityWaquV2ComicInfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts take slots out of order to follow the parent's alphabetical parameters. For
        // example, comicAuthor gets slot 6, comicBottomActions slot 23 and comicInfoScroll slot 1.
        // A mismatch between a slot's view and its cast throws ClassCastException here.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[6]
            , (android.widget.LinearLayout) bindings[23]
            , (com.google.android.material.tabs.TabLayout) bindings[11]
            , (androidx.recyclerview.widget.RecyclerView) bindings[12]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[25]
            , (android.widget.ImageView) bindings[26]
            , (android.widget.TextView) bindings[27]
            , (com.fenlator.common.unit.CommentContentUnit) bindings[29]
            , (com.fenlator.widget.view.ImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[24]
            , (com.fenlator.widget.view.MenuBarView) bindings[19]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (android.widget.LinearLayout) bindings[14]
            , (androidx.recyclerview.widget.RecyclerView) bindings[17]
            , (com.fenlator.common.unit.GuessYouLikeUnit) bindings[18]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.ImageView) bindings[21]
            , (androidx.core.widget.NestedScrollView) bindings[1]
            , (android.widget.ImageView) bindings[22]
            , (com.google.android.material.tabs.TabLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.TextView) bindings[28]
            , (com.fenlator.widget.view.ShrinkTextView) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clears the tag mapBindings read from the root; setRootTag then stores this binding on
        // the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs last so the first rebind is requested only once every field is assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Moves the flags from their all-ones starting value to a single set bit; any
                // nonzero value means a rebind is pending.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // The lock matches the writes in invalidateAll and executeBindings, so this check sees
        // their latest value.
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
        // The constructor registers no observable fields, so nothing is marked dirty here.
        return false;
    }

    @Override
    public void executeBindings() {
        // Clearing is the whole rebind: the flags go to 0 and no view is written.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
