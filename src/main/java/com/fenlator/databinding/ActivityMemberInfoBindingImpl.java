/*
 * Builds the member-info binding from an inflated tree and runs its update cycle, which has
 * nothing to bind. The public constructor calls mapBindings to fill an array of views by index.
 * The private constructor hands those views to the superclass fields and then schedules a first
 * pass. invalidateAll, hasPendingBindings and executeBindings share mDirtyFlags under the object's
 * lock: invalidateAll sets it to 0x1 to request work, and it is cleared when the pass runs.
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
 * Concrete binding for activity_member_info. It declares no variables; the root keeps the layout tag until
 * setRootTag replaces it.
 */
public class ActivityMemberInfoBindingImpl extends ActivityMemberInfoBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Slot 0 is kept for the root, so the
        // ids start at 1, and the array needs 12 slots for these 11 ids.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.info_birthday, 1);
        sViewsWithIds.put(R.id.info_birthday_text, 2);
        sViewsWithIds.put(R.id.info_header, 3);
        sViewsWithIds.put(R.id.info_header_set, 4);
        sViewsWithIds.put(R.id.info_menu, 5);
        sViewsWithIds.put(R.id.info_name, 6);
        sViewsWithIds.put(R.id.info_name_text, 7);
        sViewsWithIds.put(R.id.info_sex, 8);
        sViewsWithIds.put(R.id.info_sex_text, 9);
        sViewsWithIds.put(R.id.info_signature, 10);
        sViewsWithIds.put(R.id.info_signature_text, 11);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityMemberInfoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ActivityMemberInfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (com.fenlator.widget.view.ImageView) bindings[4]
            , (com.fenlator.widget.view.MenuBarView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's tag before setRootTag stores this binding on the root, so later
        // lookups of the root's binding return this instance.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Starts with a pending pass, so hasPendingBindings reports true until executeBindings
        // runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * mDirtyFlags starts as all ones and becomes 0x1 in the constructor, so this returns true from
     * construction until the first executeBindings.
     */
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
