/*
 * Builds the concrete popup_retire_tips binding by reading the eight id-bearing views plus the
 * FrameLayout root into a nine-slot array and passing them to the parent constructor. The static
 * id table tells mapBindings which slot each view fills. The dirty flag in mDirtyFlags is the only
 * state shared by invalidateAll, hasPendingBindings and executeBindings, and each of them guards
 * it with the instance lock. No layout expressions or variables exist here, so executeBindings
 * changes no view.
 */
package com.fenlator.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.fenlator.R;

public class PopupRetireTipsBindingImpl extends PopupRetireTipsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots are not numbered in parameter order: retie_close takes slot 7 while the four text
        // views take slots 1 to 4, and the constructor reorders them.
        sViewsWithIds.put(R.id.retie_close, 7);
        sViewsWithIds.put(R.id.retie_close_text, 8);
        sViewsWithIds.put(R.id.retie_keys1, 5);
        sViewsWithIds.put(R.id.retie_keys2, 6);
        sViewsWithIds.put(R.id.retie_text1, 1);
        sViewsWithIds.put(R.id.retie_text2, 2);
        sViewsWithIds.put(R.id.retie_text3, 3);
        sViewsWithIds.put(R.id.retie_text4, 4);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public PopupRetireTipsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots are needed: eight ids in slots 1 to 8 and the root in slot 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private PopupRetireTipsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are read in parameter order, for example bindings[7] goes first as retieClose and
        // bindings[1] goes fifth as retieText1, and each cast throws ClassCastException if the
        // view with that id has another type.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        // The root is stored apart because it has no id entry, and its tag is cleared before
        // setRootTag records this binding on it.
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty so a rebind is requested right after construction.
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
        boolean variableSet = true;
            // Returns true for any id even though nothing is stored, since the layout has no
            // variables to set.
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Clearing the flag is the whole rebind, because there is nothing to write into the
            // views.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
