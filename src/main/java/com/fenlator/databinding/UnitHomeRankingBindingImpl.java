/*
 * Builds and manages the unit_home_ranking binding. The public constructor has mapBindings fill a
 * fourteen-slot array from the view tree. The private constructor casts slots 1 to 13 into the
 * inherited fields and keeps slot 0 as the root LinearLayout. A single dirty bit records whether a
 * rebind pass is pending. The layout has no variables or observed fields, so a pass only resets
 * the bit.
 */
package com.fenlator.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.fenlator.R;

/**
 * Concrete binding for unit_home_ranking. It declares no variables; the root keeps the layout tag until
 * setRootTag replaces it.
 */
public class UnitHomeRankingBindingImpl extends UnitHomeRankingBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each id maps to a slot index, and slot 0 is left for the root. The numbering follows the
        // order of the inherited constructor's parameters, from icon at 1 to tips at 13. Adding a
        // view means adding an entry here, raising the count in the public constructor and
        // inserting a matching cast.
        sViewsWithIds.put(R.id.icon, 1);
        sViewsWithIds.put(R.id.icon_more, 2);
        sViewsWithIds.put(R.id.icon_more_icon, 3);
        sViewsWithIds.put(R.id.icon_more_text, 4);
        sViewsWithIds.put(R.id.icon_top, 5);
        sViewsWithIds.put(R.id.ranking_page, 6);
        sViewsWithIds.put(R.id.ranking_tab, 7);
        sViewsWithIds.put(R.id.text, 8);
        sViewsWithIds.put(R.id.text_more, 9);
        sViewsWithIds.put(R.id.text_more_icon, 10);
        sViewsWithIds.put(R.id.text_more_text, 11);
        sViewsWithIds.put(R.id.text_top, 12);
        sViewsWithIds.put(R.id.tips, 13);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public UnitHomeRankingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Fourteen slots: the root plus the thirteen views listed in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private UnitHomeRankingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 as the local field count, since no observable objects exist. Each cast must
        // match the view's real class in the layout, or construction fails with a
        // ClassCastException.
        super(bindingComponent, root, 0
            , (com.fenlator.widget.view.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.LinearLayout) bindings[5]
            , (androidx.viewpager.widget.ViewPager) bindings[6]
            , (com.google.android.material.tabs.TabLayout) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.TextView) bindings[13]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's plain tag, which mapBindings used to find it. setRootTag then records
        // this binding on the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules the first pass, so hasPendingBindings reports true
        // until executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 is used. The field starts with all 64 bits set, and this assignment
                // reduces it to that single bit.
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout declares no variables, so the id and value are ignored and true is returned.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags completes the pass, since no expressions feed these views.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
