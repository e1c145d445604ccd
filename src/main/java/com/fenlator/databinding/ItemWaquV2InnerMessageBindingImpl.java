/*
 * Builds the binding for item_waqu_v2_inner_message from a view tree. The public constructor has
 * mapBindings walk the tree into an eleven-slot array: slot 0 for the root and slots 1 to 10 for
 * the ids in sViewsWithIds. It then passes slots 1 to 10 to the superclass in the same order.
 * mDirtyFlags is the only state. invalidateAll sets it, hasPendingBindings reads it, and
 * executeBindings clears it without touching any view, each under the object's lock.
 */
package com.fenlator.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fenlator.R;

/**
 * Concrete binding for item_waqu_v2_inner_message. It declares no variables; the root keeps the layout tag until
 * setRootTag replaces it.
 */
public class ItemWaquV2InnerMessageBindingImpl extends ItemWaquV2InnerMessageBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. The slot numbers must match the
        // indexes read in the private constructor: inner_image is put at 3 and read back from
        // bindings[3] as a RecyclerView.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.inner_avatar, 1);
        sViewsWithIds.put(R.id.inner_banner, 2);
        sViewsWithIds.put(R.id.inner_image, 3);
        sViewsWithIds.put(R.id.inner_notice, 4);
        sViewsWithIds.put(R.id.inner_notice_cover, 5);
        sViewsWithIds.put(R.id.inner_notice_tag, 6);
        sViewsWithIds.put(R.id.inner_notice_text, 7);
        sViewsWithIds.put(R.id.inner_notice_title, 8);
        sViewsWithIds.put(R.id.inner_text, 9);
        sViewsWithIds.put(R.id.inner_time, 10);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ItemWaquV2InnerMessageBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 is one root slot plus the ten ids. A smaller count would leave no room for inner_time
        // at index 10.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ItemWaquV2InnerMessageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields, because nothing in this layout is observed.
        super(bindingComponent, root, 0
            , (com.fenlator.widget.view.ImageView) bindings[1]
            , (com.fenlator.widget.view.ImageView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            , (com.fenlator.widget.view.ImageView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // bindings[0] is the root itself. Its layout tag, which mapBindings read, is cleared
        // before setRootTag stores this binding on the view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules a rebind, so a new binding reports pending work
        // until executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Reports every variable id as set, and nothing is stored.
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
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
