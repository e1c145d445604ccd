/*
 * Concrete binding for popup_gold_coin_buy with thirteen id-mapped views and no variables.
 * mapBindings fills a fourteen-slot array: slot 0 is the root LinearLayout and slots 1 to 13 are
 * the views listed in sViewsWithIds. The private constructor casts each slot into the matching
 * base field, clears the root's tag, stores itself on the root and invalidates. The dirty-flag
 * methods share one lock on this, and executeBindings, having nothing to bind, only clears
 * mDirtyFlags.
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
 * Concrete binding for popup_gold_coin_buy. It declares no variables; the root keeps the layout tag until
 * setRootTag replaces it.
 */
public class PopupGoldCoinBuyBindingImpl extends PopupGoldCoinBuyBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.gold_balance, 1);
        sViewsWithIds.put(R.id.gold_chapter, 2);
        sViewsWithIds.put(R.id.gold_chapter_check, 3);
        sViewsWithIds.put(R.id.gold_chapter_text, 4);
        sViewsWithIds.put(R.id.gold_cover, 5);
        sViewsWithIds.put(R.id.gold_header, 6);
        sViewsWithIds.put(R.id.gold_member, 7);
        sViewsWithIds.put(R.id.gold_status, 8);
        sViewsWithIds.put(R.id.gold_submit, 9);
        sViewsWithIds.put(R.id.gold_title, 10);
        sViewsWithIds.put(R.id.gold_whole, 11);
        sViewsWithIds.put(R.id.gold_whole_check, 12);
        // This is the last slot, 13. Traced through, gold_whole_text lands in bindings[13], is
        // cast to TextView and becomes goldWholeText, the thirteenth view argument to the base
        // constructor.
        sViewsWithIds.put(R.id.gold_whole_text, 13);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public PopupGoldCoinBuyBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 is one more than the highest slot index, 13, which leaves room for the root at slot
        // 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private PopupGoldCoinBuyBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow slot order, and each class must match the view found for that id; for
        // example, goldWhole at slot 11 is cast to LinearLayout, while goldChapter at slot 2 is
        // cast only to View.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.view.View) bindings[2]
            , (android.widget.CheckBox) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (com.fenlator.widget.view.ImageView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.CheckBox) bindings[12]
            , (android.widget.TextView) bindings[13]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Leaves mDirtyFlags at 0x1 with a rebind queued, so hasPendingBindings stays true until
        // that pass runs.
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    /**
     * With a local field count of 0 nothing observable is registered, so false is the only answer.
     */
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
