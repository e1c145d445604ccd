/*
 * Finds the views of popup_home_seeking by id, hands them to the parent constructor and tracks
 * whether a rebind is pending. The static table sViewsWithIds gives each id a slot in the array
 * that mapBindings fills from the inflated tree, and slot 0 is the root LinearLayout. No variables
 * or observable fields are bound, so a rebind only clears the dirty flag.
 */
package com.fenlator.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fenlator.R;

public class PopupHomeSeekingBindingImpl extends PopupHomeSeekingBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots run from 1 to 8 and must stay unique and below the count of 9 given to
        // mapBindings. Adding a view means a new slot, a larger count and a new constructor
        // argument.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.seeking_break, 1);
        sViewsWithIds.put(R.id.seeking_submit, 2);
        sViewsWithIds.put(R.id.seeking_prev, 3);
        sViewsWithIds.put(R.id.seeking_close, 4);
        sViewsWithIds.put(R.id.seeking_num, 5);
        sViewsWithIds.put(R.id.seeking_next, 6);
        sViewsWithIds.put(R.id.seeking_edit, 7);
        sViewsWithIds.put(R.id.seeking_list, 8);
    }
    @NonNull
    private final LinearLayout mboundView0;

    public PopupHomeSeekingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private PopupHomeSeekingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each slot is cast to the declared type. For example, seeking_submit is slot 2 and ends
        // up as the last argument, seekingSubmit. A view of another class at that id throws
        // ClassCastException here.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.EditText) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the dirty flag to 1 and calls requestRebind, so executeBindings runs on a later
        // pass even though nothing is bound.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts any id and reports it as set, with nothing stored.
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
