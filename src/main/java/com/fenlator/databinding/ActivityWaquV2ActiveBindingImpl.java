/*
 * Binds the views of the active-list layout to the fields of ActivityWaquV2ActiveBinding and keeps
 * the included empty-state binding in step with this one. The public constructor has mapBindings
 * walk the inflated tree into a six-slot array, and the private constructor hands those slots to
 * the superclass. One long of dirty bits, guarded by synchronized(this), records pending work.
 * invalidateAll and change notices from the include set bits, and executeBindings clears them and
 * runs the include's work. No variables are bound, so a rebind only forwards to the include.
 */
package com.fenlator.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;

import com.fenlator.BR;
import com.fenlator.R;

public class ActivityWaquV2ActiveBindingImpl extends ActivityWaquV2ActiveBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(6);
        // The include sits inside the FrameLayout at slot 1, and its binding object lands in slot
        // 2 of the array.
        sIncludes.setIncludes(1,
            new String[] {"empty_waqu_v2_active"},
            new int[] {2},
            new int[] {2131558599});
        sViewsWithIds = new SparseIntArray();
        // Views found by id fill slots 3 to 5, and the root LinearLayout is slot 0. For example,
        // active_list maps to 5, so bindings[5] becomes the RecyclerView passed to the superclass.
        sViewsWithIds.put(R.id.active_menu, 3);
        sViewsWithIds.put(R.id.active_refresh, 4);
        sViewsWithIds.put(R.id.active_list, 5);
    }
    // views
    private final LinearLayout mboundView0;
    private final FrameLayout mboundView1;

    public ActivityWaquV2ActiveBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityWaquV2ActiveBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields. Its only entry, id 0, is the include.
        super(bindingComponent, root, 1
            , (EmptyWaquV2ActiveBinding) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (com.fenlator.widget.view.MenuBarView) bindings[3]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[4]
            );
        // Registers the include as a child so that its change notices come back through
        // onFieldChange with local field id 0.
        setContainedBinding(this.activeEmpty);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (FrameLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces any earlier bits with flag 1 alone. The include is invalidated
                // separately, and requestRebind schedules the pass that runs executeBindings.
                mDirtyFlags = 0x2L;
        }
        activeEmpty.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Work still pending in the include counts as pending here too.
        if (activeEmpty.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // No variables exist for this layout, so nothing is stored and every id is reported as
        // set.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        activeEmpty.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeActiveEmpty((EmptyWaquV2ActiveBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeActiveEmpty(EmptyWaquV2ActiveBinding ActiveEmpty, int fieldId) {
        // Only a whole-binding change (BR._all) sets flag 0. Notices about single fields return
        // false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Bits are cleared before the include runs, so a change reported during that run sets
            // a bit again instead of being lost.
            mDirtyFlags = 0;
        }
        executeBindingsOn(activeEmpty);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): activeEmpty
        flag 1 (0x2L): null
    flag mapping end*/
}
