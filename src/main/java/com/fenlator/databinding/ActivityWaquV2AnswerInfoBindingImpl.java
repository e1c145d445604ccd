/*
 * Binds the views of the answer-detail layout to the 21 fields of ActivityWaquV2AnswerInfoBinding.
 * mapBindings fills a 22-slot array: slot 0 is the root LinearLayout and slots 1 to 21 come from
 * the id table. The private constructor passes those slots to the superclass in field order. There
 * are no includes, variables or observed fields, so the dirty bits only say whether a pass is due,
 * and executeBindings does nothing beyond clearing them.
 */
package com.fenlator.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;

import com.fenlator.R;

public class ActivityWaquV2AnswerInfoBindingImpl extends ActivityWaquV2AnswerInfoBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // No included layouts, so mapBindings receives null here.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each id gets one slot. For example, answer_avatar maps to 8, so bindings[8], cast to
        // com.fenlator.widget.view.ImageView, becomes answerAvatar.
        sViewsWithIds.put(R.id.answer_menu, 1);
        sViewsWithIds.put(R.id.answer_scroll, 2);
        sViewsWithIds.put(R.id.answer_media, 3);
        sViewsWithIds.put(R.id.answer_cover, 4);
        sViewsWithIds.put(R.id.answer_title, 5);
        sViewsWithIds.put(R.id.answer_brief, 6);
        sViewsWithIds.put(R.id.answer_info, 7);
        sViewsWithIds.put(R.id.answer_avatar, 8);
        sViewsWithIds.put(R.id.answer_nickname, 9);
        sViewsWithIds.put(R.id.answer_tag, 10);
        sViewsWithIds.put(R.id.answer_like, 11);
        sViewsWithIds.put(R.id.answer_like_icon, 12);
        sViewsWithIds.put(R.id.answer_like_num, 13);
        sViewsWithIds.put(R.id.answer_more, 14);
        sViewsWithIds.put(R.id.answer_content, 15);
        sViewsWithIds.put(R.id.answer_time, 16);
        sViewsWithIds.put(R.id.answer_reply_num, 17);
        sViewsWithIds.put(R.id.answer_reply_hot, 18);
        sViewsWithIds.put(R.id.answer_reply_time, 19);
        sViewsWithIds.put(R.id.answer_reply_list, 20);
        sViewsWithIds.put(R.id.answer_reply_unit, 21);
    }
    // views
    private final LinearLayout mboundView0;

    public ActivityWaquV2AnswerInfoBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 22 slots: the root plus the 21 id entries above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    private ActivityWaquV2AnswerInfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed local fields, which is why onFieldChange has no cases.
        super(bindingComponent, root, 0
            , (com.fenlator.widget.view.ImageView) bindings[8]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[15]
            , (com.fenlator.widget.view.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.LinearLayout) bindings[3]
            , (com.fenlator.widget.view.MenuBarView) bindings[1]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[18]
            , (androidx.recyclerview.widget.RecyclerView) bindings[20]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[19]
            , (com.fenlator.common.unit.CommentContentUnit) bindings[21]
            , (androidx.core.widget.NestedScrollView) bindings[2]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[5]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the tag that mapBindings used to find the root.
        this.mboundView0.setTag(null);
        // Stores this binding on the root view.
        setRootTag(root);
        // Marks the binding dirty so a first pass is scheduled.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One flag covers everything, since no variable or include exists to track
                // separately.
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
        // No included binding exists, so only this binding's own bits decide the answer.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // No variable is stored, and every variable id is reported as set.
        boolean variableSet = true;
        return variableSet;
    }


    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        // Always false: there are no local fields to react to.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // With no expressions to evaluate, the pass only clears the bits.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
