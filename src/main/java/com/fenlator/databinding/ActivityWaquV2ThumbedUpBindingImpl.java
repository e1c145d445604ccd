/*
 * Concrete binding that wires this layout's views, including a nested binding for an included
 * layout, and keeps that child in step with itself. The static tables tell mapBindings where the
 * root, an inner frame, the included layout and three other views land in a six-slot array.
 * Invalidation, pending checks, execution and lifecycle owner changes are all forwarded to the
 * nested binding. A change the child reports as field 0 marks this binding dirty.
 */
package com.fenlator.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.fenlator.widget.view.MenuBarView;

public class ActivityWaquV2ThumbedUpBindingImpl extends ActivityWaquV2ThumbedUpBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    private static final SparseIntArray sViewsWithIds;

    static {
        // Six slots: the root at 0, the FrameLayout at 1, the included binding at 2, and the ids
        // put below at 3 to 5.
        ViewDataBinding.IncludedLayouts includes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes = includes;
        // The layout included inside the view at slot 1 is bound as its own binding and stored in
        // slot 2. The constructor casts that slot to EmptyWaquV2ThumbedUpBinding.
        includes.setIncludes(1, new String[]{"empty_waqu_v2_thumbed_up"}, new int[]{2}, new int[]{2131558603});
        sViewsWithIds = new SparseIntArray();
        ActivityWaquV2ThumbedUpBindingImpl.sViewsWithIds.put(2131364106, 3);
        ActivityWaquV2ThumbedUpBindingImpl.sViewsWithIds.put(2131364108, 4);
        ActivityWaquV2ThumbedUpBindingImpl.sViewsWithIds.put(2131364105, 5);
    }

    private final LinearLayout mboundView0;

    private final FrameLayout mboundView1;

    private long mDirtyFlags;

    public ActivityWaquV2ThumbedUpBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, ActivityWaquV2ThumbedUpBindingImpl.sIncludes, ActivityWaquV2ThumbedUpBindingImpl.sViewsWithIds));
    }

    private ActivityWaquV2ThumbedUpBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 declares one observable local field: the included binding, which becomes local
        // field 0. Slot 3 is the MenuBarView, slot 4 the SwipeRefreshLayout and slot 5 the
        // RecyclerView, matching the puts above.
        super(bindingComponent, root, 1, (EmptyWaquV2ThumbedUpBinding)bindings[2], (RecyclerView)bindings[5], (MenuBarView)bindings[3], (SwipeRefreshLayout)bindings[4]);
        this.mDirtyFlags = -1L;
        this.mboundView0 = (LinearLayout)bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (FrameLayout)bindings[1];
        this.mboundView1.setTag(null);
        // Links the child to this binding, so the two are handled together when rebinding.
        this.setContainedBinding(this.thumbedEmpty);
        this.setRootTag(root);
        this.invalidateAll();
    }

    public void executeBindings() {
        synchronized(this) {
            this.mDirtyFlags = 0L;
        }

        // Clears this binding's flags, then runs the child's pending bindings. No views of this
        // binding's own are updated.
        ViewDataBinding.executeBindingsOn(this.thumbedEmpty);
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            if(this.mDirtyFlags != 0L) {
                return true;
            }
        }

        // Pending work in the child counts as pending here, so waiting on this binding also waits
        // for the included layout.
        if(this.thumbedEmpty.hasPendingBindings()) {
            return true;
        }

        return false;
    }

    public void invalidateAll() {
        synchronized(this) {
            // Bit 2 means the whole binding is invalid, while bit 1 is reserved for changes
            // reported by the child. For example, invalidateAll leaves 2, and a later child change
            // ORs in 1 to give 3.
            this.mDirtyFlags = 2L;
        }

        // The child is invalidated too, before the single rebind request below.
        this.thumbedEmpty.invalidateAll();
        this.requestRebind();
    }

    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch(localFieldId) {
            case 0: {
                // Local field 0 is the included binding, the only observed field.
                return this.onChangeThumbedEmpty(((EmptyWaquV2ThumbedUpBinding)object), fieldId);
            }
        }

        return false;
    }

    private boolean onChangeThumbedEmpty(EmptyWaquV2ThumbedUpBinding binding, int fieldId) {
        if(fieldId == 0) {
            synchronized(this) {
                // Sets bit 1 and returns true so the library schedules a rebind. Any other field
                // id is ignored and returns false.
                this.mDirtyFlags |= 1L;
                return true;
            }
        }

        return false;
    }

    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The child gets the same owner, so both bindings observe against one lifecycle.
        this.thumbedEmpty.setLifecycleOwner(lifecycleOwner);
    }
}
