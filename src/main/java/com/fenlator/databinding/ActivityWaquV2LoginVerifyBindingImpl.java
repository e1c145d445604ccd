/*
 * Concrete binding for the login verify layout: mapBindings fills a four-slot array from the view
 * tree, the views are cast and passed up to the abstract parent, and a dirty flag tracks whether a
 * rebind is pending. With no variables or observed fields, executeBindings has nothing to set and
 * only clears the flag.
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

public class ActivityWaquV2LoginVerifyBindingImpl extends ActivityWaquV2LoginVerifyBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.set_menu, 1);
        sViewsWithIds.put(R.id.set_phone, 2);
        sViewsWithIds.put(R.id.set_emil, 3);
    }
    @NonNull
    private final LinearLayout mboundView0;

    public ActivityWaquV2LoginVerifyBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityWaquV2LoginVerifyBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 3 comes first because the parent constructor takes setEmil before setMenu (slot 1)
        // and setPhone (slot 2).
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[3]
            , (com.fenlator.widget.view.MenuBarView) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            );
        // The root LinearLayout in slot 0 is kept privately rather than exposed as a field, and
        // its tag is cleared once mapping is done.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    /**
     * Marks one pending change and schedules executeBindings through requestRebind; the flag is
     * written under the same lock that hasPendingBindings takes.
     */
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
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        return false;
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
