/*
 * Fills ActivitySystemSetBinding's ten view fields from an inflated activity_system_set tree.
 * mapBindings sorts the views into eleven slots using the sViewsWithIds table. The private
 * constructor hands slots 1 to 10 to the parent and keeps slot 0 as the top LinearLayout, and a
 * single dirty flag under the instance lock marks when a rebind is owed.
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
 * Concrete binding for activity_system_set. It declares no variables; the root keeps the layout tag until
 * setRootTag replaces it.
 */
public class ActivitySystemSetBindingImpl extends ActivitySystemSetBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers follow the parent's constructor order, so each number picks the field a
        // view lands in; for example set_quit is 6 and becomes setQuit.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.set_logoff, 1);
        sViewsWithIds.put(R.id.set_menu, 2);
        sViewsWithIds.put(R.id.set_passwd, 3);
        sViewsWithIds.put(R.id.set_phone_text, 4);
        sViewsWithIds.put(R.id.set_privacy, 5);
        sViewsWithIds.put(R.id.set_quit, 6);
        sViewsWithIds.put(R.id.set_user, 7);
        sViewsWithIds.put(R.id.set_version, 8);
        sViewsWithIds.put(R.id.set_version_text, 9);
        sViewsWithIds.put(R.id.set_version_title, 10);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivitySystemSetBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ActivitySystemSetBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable fields, matching onFieldChange's false. Slots 3, 5, 6 and 7
        // are cast to plain View, so any widget fits there; the rest must match their cast class.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (com.fenlator.widget.view.MenuBarView) bindings[2]
            , (android.view.View) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.view.View) bindings[5]
            , (android.view.View) bindings[6]
            , (android.view.View) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Runs after the tag on slot 0 is cleared, so the root is then linked to this binding.
        setRootTag(root);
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
            // Stays true from construction until executeBindings runs, because the flag starts as
            // all ones and invalidateAll sets it to 1.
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
