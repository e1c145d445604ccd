/*
 * Builds the category binding from an inflated root. mapBindings walks the view tree into an
 * 11-slot array, which the private constructor unpacks into the parent's fields. The only tracked
 * child is the included filters binding, held in array slot 1 and local field 0. A change in it
 * sets bit 0x1 of mDirtyFlags and a full invalidation sets 0x2. Invalidation, pending checks, the
 * lifecycle owner and binding execution are each passed on to it, and the flags are read and
 * written under the instance lock.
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
 * Concrete binding for fragment_waqu_v2_category. It declares no variables; the root keeps the layout tag until
 * setRootTag replaces it.
 */
public class FragmentWaquV2CategoryBindingImpl extends FragmentWaquV2CategoryBinding {

    /**
     * Slot 0 is the root, whose tree holds the unit_waqu_v2_category_filters include; its binding
     * lands in slot 1. The size 11 matches the slot count given to mapBindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(11);
        sIncludes.setIncludes(0,
            new String[] {"unit_waqu_v2_category_filters"},
            new int[] {1},
            new int[] {R.layout.unit_waqu_v2_category_filters});
        // Maps each view id to its slot in the bindings array; slots 2 to 10 must line up with the
        // casts in the private constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.classed_list, 2);
        sViewsWithIds.put(R.id.classed_refresh, 3);
        sViewsWithIds.put(R.id.classed_scroll, 4);
        sViewsWithIds.put(R.id.classed_tab, 5);
        sViewsWithIds.put(R.id.classed_tag, 6);
        sViewsWithIds.put(R.id.classed_up, 7);
        sViewsWithIds.put(R.id.comic_content, 8);
        sViewsWithIds.put(R.id.comic_info_guess, 9);
        sViewsWithIds.put(R.id.comic_info_scroll, 10);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentWaquV2CategoryBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings runs before the this(...) call, so the views are found once and handed to
        // the private constructor as an array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private FragmentWaquV2CategoryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves field 0 for watching classedUnit; array slot 1 holds
        // that binding, not a view.
        super(bindingComponent, root, 1
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[3]
            , (androidx.core.widget.NestedScrollView) bindings[4]
            , (com.google.android.material.tabs.TabLayout) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (com.fenlator.databinding.UnitWaquV2CategoryFiltersBinding) bindings[1]
            , (android.widget.FrameLayout) bindings[7]
            , (com.fenlator.common.unit.CommentContentUnit) bindings[8]
            , (com.fenlator.common.unit.GuessYouLikeUnit) bindings[9]
            , (android.widget.FrameLayout) bindings[10]
            );
        // Registers the included binding as contained in this one.
        setContainedBinding(this.classedUnit);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clearing the root's tag drops the layout tag that mapBindings used to find it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks everything dirty and asks for a first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces rather than ORs the flags: 0x2 is the invalidate-all bit, and any
                // pending 0x1 is dropped because the child is invalidated on the next line.
                mDirtyFlags = 0x2L;
        }
        classedUnit.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding counts as pending here, since executeBindings runs
        // it.
        if (classedUnit.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        classedUnit.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Field 0 is the only observed field, registered for classedUnit.
                return onChangeClassedUnit((com.fenlator.databinding.UnitWaquV2CategoryFiltersBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeClassedUnit(com.fenlator.databinding.UnitWaquV2CategoryFiltersBinding classedUnit, int fieldId) {
        // Only field id 0 dirties this binding; any other id returns false and asks for no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Flags are cleared under the lock before any work, so a change that arrives after
            // this point sets them again and is not lost.
            mDirtyFlags = 0;
        }
        // Runs the included binding's pending bindings as part of this pass.
        executeBindingsOn(classedUnit);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
