/*
 * Binds popup_max_image, whose root is a FrameLayout in slot 0 and whose five id-tagged views fill
 * slots 1 to 5 of the six-slot array that mapBindings builds. The constructor passes those slots
 * to the parent in its parameter order and then marks the binding dirty. With no variables or
 * observed fields, a rebind only clears that flag.
 */
package com.fenlator.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fenlator.R;

public class PopupMaxImageBindingImpl extends PopupMaxImageBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.max_close, 1);
        sViewsWithIds.put(R.id.max_image, 2);
        sViewsWithIds.put(R.id.max_min_title, 3);
        sViewsWithIds.put(R.id.max_confirm, 4);
        sViewsWithIds.put(R.id.max_max_title, 5);
    }
    @NonNull
    private final FrameLayout mboundView0;

    public PopupMaxImageBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private PopupMaxImageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // max_image is slot 2 and is cast to the project ImageView, not the platform one.
        // Likewise, slot 4, max_confirm, becomes maxConfirm, the second view argument.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (com.fenlator.widget.view.ImageView) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            );
        // The root is cast to FrameLayout, so changing the type of the layout's outer element
        // breaks this cast at construction.
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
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
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // Clears every dirty bit and does nothing else, so a rebind writes no view state.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
