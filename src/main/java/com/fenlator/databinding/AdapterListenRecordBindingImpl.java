/*
 * Binds the adapter_listen_record layout to a binding with no variables. Its work is locating the
 * root and 13 child views by id and handing them to the parent class's fields. A static id-to-slot
 * table tells mapBindings where each found view goes. The constructor then casts each slot to its
 * expected widget type and passes it to super in a fixed order. After that, the dirty flag methods
 * behave as in the view-only bindings: executeBindings only clears mDirtyFlags under this object's
 * lock.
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
 * Concrete binding for adapter_listen_record. It declares no variables; the root keeps the layout tag until
 * setRootTag replaces it.
 */
public class AdapterListenRecordBindingImpl extends AdapterListenRecordBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each child view id to its slot in the bindings array. Slot 0 is taken by the root,
        // so these slots start at 1. For example, mapBindings stores the view with id record_brief
        // in bindings[1], and the constructor passes it to super as recordBrief.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.record_brief, 1);
        sViewsWithIds.put(R.id.record_check, 2);
        sViewsWithIds.put(R.id.record_cover, 3);
        sViewsWithIds.put(R.id.record_delete, 4);
        sViewsWithIds.put(R.id.record_gather, 5);
        sViewsWithIds.put(R.id.record_history, 6);
        sViewsWithIds.put(R.id.record_main, 7);
        sViewsWithIds.put(R.id.record_seekbar, 8);
        sViewsWithIds.put(R.id.record_status, 9);
        sViewsWithIds.put(R.id.record_tag, 10);
        sViewsWithIds.put(R.id.record_time, 11);
        sViewsWithIds.put(R.id.record_title, 12);
        // Slot 13 is the highest index, which is why mapBindings below is given a size of 14.
        sViewsWithIds.put(R.id.record_update, 13);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public AdapterListenRecordBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 14 is one root slot plus 13 id slots. An id added to the table without raising this
        // number would point past the end of the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private AdapterListenRecordBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the view type declared in the layout. A mismatch, such as
        // bindings[2] not being a CheckBox, throws ClassCastException during construction.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.CheckBox) bindings[2]
            , (com.fenlator.widget.view.ImageView) bindings[3]
            , (android.view.View) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.view.View) bindings[6]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.SeekBar) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.LinearLayout) bindings[13]
            );
        // The root sits in slot 0, apart from the id table, and is cast to LinearLayout.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's plain layout marker, then setRootTag ties this binding to the root
        // view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Turns the all-ones initial flag into 0x1 and schedules the first, view-neutral bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Queues executeBindings for later rather than running it immediately.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The lock pairs this read with the writes in invalidateAll and executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for any variableId and ignores the value; this binding has no variables.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed (local count 0), so there is nothing to report as changed.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Resets the flag only; the child views were set in the constructor and are not
            // touched here.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
