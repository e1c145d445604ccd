/*
 * Binds the views of the answer-list layout to the fields of ActivityWaquV2AnswerBinding and keeps
 * the included empty-message-list binding in step. mapBindings fills a seven-slot array from the
 * inflated tree, and the private constructor passes those slots to the superclass in field order,
 * not slot order. A long of dirty bits, guarded by synchronized(this), is set by invalidateAll and
 * by change notices from the include, and executeBindings clears it. No variables are bound, so
 * executeBindings only runs the include's pending work.
 */
package com.fenlator.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;

import com.fenlator.BR;
import com.fenlator.R;

public class ActivityWaquV2AnswerBindingImpl extends ActivityWaquV2AnswerBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(7);
        // The include lives in the FrameLayout at slot 1, and its binding fills slot 2.
        sIncludes.setIncludes(1,
            new String[] {"empty_waqu_v2_message_list"},
            new int[] {2},
            new int[] {2131558601});
        sViewsWithIds = new SparseIntArray();
        // Slots 3 to 6 are filled by view id, and slot 0 is the root. For example, answer_list
        // maps to 6, so the RecyclerView passed second to the superclass comes from bindings[6].
        sViewsWithIds.put(R.id.answer_menu, 3);
        sViewsWithIds.put(R.id.answer_refresh, 4);
        sViewsWithIds.put(R.id.answer_scroll, 5);
        sViewsWithIds.put(R.id.answer_list, 6);
    }
    // views
    private final LinearLayout mboundView0;
    private final FrameLayout mboundView1;

    public ActivityWaquV2AnswerBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivityWaquV2AnswerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed local field, id 0, which is the include handled in onFieldChange.
        super(bindingComponent, root, 1
            , (EmptyWaquV2MessageListBinding) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (com.fenlator.widget.view.MenuBarView) bindings[3]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[4]
            , (androidx.core.widget.NestedScrollView) bindings[5]
            );
        // Without this registration, changes inside the include would not reach onFieldChange.
        setContainedBinding(this.answerEmpty);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (FrameLayout) bindings[1];
        // Clears the tags mapBindings used to find these views.
        this.mboundView1.setTag(null);
        // Stores this binding on the root, so a lookup of the root's binding returns this object.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets flag 1 and drops any other bits. The include is invalidated separately, and
                // requestRebind schedules executeBindings.
                mDirtyFlags = 0x2L;
        }
        answerEmpty.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Reports pending work if either this binding or the include still has some.
        if (answerEmpty.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // The layout declares no variables, so every id and value is accepted without being
        // stored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Gives the include the same lifecycle owner as this binding.
        answerEmpty.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeAnswerEmpty((EmptyWaquV2MessageListBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeAnswerEmpty(EmptyWaquV2MessageListBinding AnswerEmpty, int fieldId) {
        // Only BR._all marks flag 0, and any other field id returns false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Clearing before running the include keeps any change the include reports during that
            // run.
            mDirtyFlags = 0;
        }
        executeBindingsOn(answerEmpty);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): answerEmpty
        flag 1 (0x2L): null
    flag mapping end*/
}
