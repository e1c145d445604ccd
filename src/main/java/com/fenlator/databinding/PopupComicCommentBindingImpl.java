/*
 * Concrete binding for popup_comic_comment that gathers the root and eleven views into an index
 * array, stores them through the base constructor, registers itself with the root and marks itself
 * dirty. The dirty flag is its only state: invalidateAll sets it, executeBindings clears it, and
 * no view is changed in between because nothing is bound to data.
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
 * Concrete binding for popup_comic_comment. It declares no variables; the root keeps the layout tag until
 * setRootTag replaces it.
 */
public class PopupComicCommentBindingImpl extends PopupComicCommentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each id maps to the slot the constructor reads; for example comment_list goes to slot 8,
        // and bindings[8] becomes commentList as a RecyclerView.
        sViewsWithIds.put(R.id.comment_edit, 1);
        sViewsWithIds.put(R.id.comment_header, 2);
        sViewsWithIds.put(R.id.comment_hot, 3);
        sViewsWithIds.put(R.id.comment_input_bar, 4);
        sViewsWithIds.put(R.id.comment_keyboard_hot, 5);
        sViewsWithIds.put(R.id.comment_keyboard_time, 6);
        sViewsWithIds.put(R.id.comment_keyboard_title, 7);
        sViewsWithIds.put(R.id.comment_list, 8);
        sViewsWithIds.put(R.id.comment_send, 9);
        sViewsWithIds.put(R.id.comment_time, 10);
        sViewsWithIds.put(R.id.comment_title, 11);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public PopupComicCommentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Asks for 12 slots: slot 0 for the root plus slots 1 to 11 for the ids registered above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private PopupComicCommentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observed local fields, matching onFieldChange, which never reports
        // a change.
        super(bindingComponent, root, 0
            , (android.widget.EditText) bindings[1]
            , (android.view.View) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.view.View) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            );
        // Slot 0 is the root itself, cast to LinearLayout.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Registers this binding with the root view so binding lookups on that view can find it.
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
            // Non-zero means a rebind is still outstanding; executeBindings resets it to 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Every variable id is accepted and ignored, returning true.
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
            // Only the flag is reset; there are no expressions to evaluate.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
