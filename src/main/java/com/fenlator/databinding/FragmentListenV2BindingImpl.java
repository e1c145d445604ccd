/*
 * Concrete data binding for the listen v2 layout. It has no variables but contains one included
 * binding that it keeps in step with itself. mapBindings fills a 15-slot array: the root at 0, the
 * included binding at 1 and the mapped views at 2 to 14. Two dirty bits track work: 0x2 for a full
 * invalidate and 0x1 for a change reported by the included binding. Invalidation, the pending
 * check, the lifecycle owner and executeBindings are all forwarded to the included binding.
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
 * Concrete binding for fragment_listen_v2. It declares no variables; the root keeps the layout tag until
 * setRootTag replaces it.
 */
public class FragmentListenV2BindingImpl extends FragmentListenV2Binding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // 15 slots: the root, one include and 13 mapped ids.
        sIncludes = new ViewDataBinding.IncludedLayouts(15);
        // The include sits inside the view at slot 0 (the root), and its binding is stored at slot
        // 1. That is why the view ids below start at 2.
        sIncludes.setIncludes(0,
            new String[] {"empty_none_04_v2"},
            new int[] {1},
            new int[] {R.layout.empty_none_04_v2});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.listen_add, 2);
        sViewsWithIds.put(R.id.listen_catalogue, 3);
        sViewsWithIds.put(R.id.listen_checkbox, 4);
        sViewsWithIds.put(R.id.listen_folder, 5);
        sViewsWithIds.put(R.id.listen_folder_keys, 6);
        sViewsWithIds.put(R.id.listen_list, 7);
        sViewsWithIds.put(R.id.listen_max, 8);
        sViewsWithIds.put(R.id.listen_menu, 9);
        sViewsWithIds.put(R.id.listen_refresh, 10);
        sViewsWithIds.put(R.id.listen_search, 11);
        sViewsWithIds.put(R.id.listen_selected, 12);
        sViewsWithIds.put(R.id.listen_selected_check, 13);
        sViewsWithIds.put(R.id.listen_selected_delete, 14);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentListenV2BindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size must match the 15 given to IncludedLayouts, or the slot indices used by
        // the private constructor would not line up.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private FragmentListenV2BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observable local fields: the included binding is local field 0.
        // Its argument comes from slot 1, out of slot order, because listenLoads is the seventh
        // constructor parameter.
        super(bindingComponent, root, 1
            , (android.view.View) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (android.widget.CheckBox) bindings[4]
            , (android.view.View) bindings[5]
            , (android.view.View) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (com.fenlator.databinding.EmptyNone04V2Binding) bindings[1]
            , (com.google.android.material.tabs.TabLayout) bindings[8]
            , (com.fenlator.widget.view.MenuBarView) bindings[9]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[10]
            , (android.view.View) bindings[11]
            , (android.view.View) bindings[12]
            , (android.widget.CheckBox) bindings[13]
            , (android.view.View) bindings[14]
            );
        // Registers listenLoads as a child of this binding. This happens before invalidateAll,
        // which calls into listenLoads.
        setContainedBinding(this.listenLoads);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Removes the tag mapBindings used, before setRootTag records this binding on the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets bit 0x2, the full-invalidate bit, replacing the all-ones starting value
                // when called from the constructor. Bit 0x1 is left for included-binding changes.
                mDirtyFlags = 0x2L;
        }
        // The included binding is invalidated too, so one call marks both for a rebind.
        listenLoads.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding counts as pending here, even when this binding's
        // own flags are zero.
        if (listenLoads.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variable is stored; true is returned for any variableId.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passed on so the included binding follows the same lifecycle as this one.
        listenLoads.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the included binding, matching the field count of 1 passed to the
        // parent; any other id is ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeListenLoads((com.fenlator.databinding.EmptyNone04V2Binding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeListenLoads(com.fenlator.databinding.EmptyNone04V2Binding listenLoads, int fieldId) {
        // fieldId 0 (BR._all) means the included binding changed as a whole. It sets bit 0x1; for
        // example, flags of 0x2 become 0x3, and the change is reported as handled.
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
            // Both bits are cleared together, because no view of this layout depends on either
            // one.
            mDirtyFlags = 0;
        }
        // Runs the included binding's pending bindings as part of this pass, so its views update
        // whenever this binding executes.
        executeBindingsOn(listenLoads);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
