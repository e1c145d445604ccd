/*
 * Fills ItemWaquV2AnswerBinding from the inflated item_waqu_v2_answer tree and runs an empty
 * rebind cycle. The id table assigns nine view ids to slots 1 to 9, and mapBindings returns a
 * ten-slot array with the root at 0. The private constructor casts each slot to the type the
 * superclass constructor expects. It then clears the root's tag, records the binding and
 * invalidates. Dirty state lives in mDirtyFlags under this object's lock: invalidateAll sets bit
 * 0x1 and executeBindings resets it to 0.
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
 * Concrete binding for item_waqu_v2_answer. It declares no variables; the root keeps the layout tag until
 * setRootTag replaces it.
 */
public class ItemWaquV2AnswerBindingImpl extends ItemWaquV2AnswerBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // answer_like is slot 2 and is cast to LinearLayout, while answer_like_icon is slot 3 and
        // is cast to ImageView; swapping these entries would make those casts fail during
        // construction.
        sViewsWithIds.put(R.id.answer_avatar, 1);
        sViewsWithIds.put(R.id.answer_like, 2);
        sViewsWithIds.put(R.id.answer_like_icon, 3);
        sViewsWithIds.put(R.id.answer_like_num, 4);
        sViewsWithIds.put(R.id.answer_name, 5);
        sViewsWithIds.put(R.id.answer_new_content, 6);
        sViewsWithIds.put(R.id.answer_old_content, 7);
        sViewsWithIds.put(R.id.answer_reply, 8);
        sViewsWithIds.put(R.id.answer_time, 9);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ItemWaquV2AnswerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten equals the root plus the nine mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ItemWaquV2AnswerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.fenlator.widget.view.ImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock makes this write visible to hasPendingBindings and executeBindings, which read
        // or clear the flag under the same lock.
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
