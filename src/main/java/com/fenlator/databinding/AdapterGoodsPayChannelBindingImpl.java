/*
 * Concrete AdapterGoodsPayChannelBinding that resolves the root LinearLayout and its three child
 * views once through mapBindings and passes them to the superclass. No data is bound, so the dirty
 * word only says whether a rebind is pending and executeBindings just resets it.
 */
package com.fenlator.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class AdapterGoodsPayChannelBindingImpl extends AdapterGoodsPayChannelBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Three ids fill slots 1 to 3 and the root fills slot 0, matching the slot count of 4
        // below.
        sViewsWithIds.put(2131362670, 1);
        sViewsWithIds.put(2131362676, 2);
        sViewsWithIds.put(2131362669, 3);
    }

    private long mDirtyFlags = -1L;

    public AdapterGoodsPayChannelBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private AdapterGoodsPayChannelBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Index order is not field order: slot 3 becomes goodsCheck, 1 goodsIcon, 0 goodsMain and
        // 2 goodsTitle. Any edit to the id table must keep these in step.
        super(bindingComponent, root, 0
                , (CheckBox) bindings[3]
                , (ImageView) bindings[1]
                , (LinearLayout) bindings[0]
                , (TextView) bindings[2]
        );
        // Clears the root's tag before setRootTag stores this binding on it.
        this.goodsMain.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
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
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
