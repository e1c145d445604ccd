/*
 * Concrete AdapterGuessYouLikeBinding that resolves a FrameLayout root and fifteen descendant
 * views in one mapBindings pass of 16 slots. The root is kept privately as mboundView0 because the
 * superclass has no field for it, and the other views go to the superclass fields. No data is
 * bound, so the dirty word only tracks whether a rebind is pending.
 */
package com.fenlator.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fenlator.widget.view.ImageView;

public class AdapterGuessYouLikeBindingImpl extends AdapterGuessYouLikeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Fifteen ids fill slots 1 to 15 and slot 0 is the root, so the slot count passed to
        // mapBindings is 16. Adding a view here means raising that count.
        sViewsWithIds.put(2131362690, 1);
        sViewsWithIds.put(2131362691, 2);
        sViewsWithIds.put(2131362694, 3);
        sViewsWithIds.put(2131362696, 4);
        sViewsWithIds.put(2131362695, 5);
        sViewsWithIds.put(2131362693, 6);
        sViewsWithIds.put(2131363062, 7);
        sViewsWithIds.put(2131363059, 8);
        sViewsWithIds.put(2131362692, 9);
        sViewsWithIds.put(2131362683, 10);
        sViewsWithIds.put(2131362684, 11);
        sViewsWithIds.put(2131362686, 12);
        sViewsWithIds.put(2131362688, 13);
        sViewsWithIds.put(2131362687, 14);
        sViewsWithIds.put(2131362685, 15);
    }

    @NonNull
    private final FrameLayout mboundView0;

    private long mDirtyFlags = -1L;

    public AdapterGuessYouLikeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }

    private AdapterGuessYouLikeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Indexes follow the id table, not field order. For example, guessLine comes from slot 1,
        // guessGrid from slot 10, listPlayNum from 7, listCollectNum from 8, and guessGridStatus
        // from the last slot, 15.
        super(bindingComponent, root, 0
                , (LinearLayout) bindings[10]
                , (com.fenlator.widget.view.ImageView) bindings[11]
                , (TextView) bindings[15]
                , (TextView) bindings[12]
                , (TextView) bindings[14]
                , (LinearLayout) bindings[13]
                , (LinearLayout) bindings[1]
                , (com.fenlator.widget.view.ImageView) bindings[2]
                , (TextView) bindings[9]
                , (TextView) bindings[6]
                , (TextView) bindings[3]
                , (TextView) bindings[5]
                , (LinearLayout) bindings[4]
                , (TextView) bindings[8]
                , (TextView) bindings[7]
        );
        // Slot 0 is the root, held here because no superclass field receives it.
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Marks the root with this binding after its own tag was cleared, so lookups from the root
        // return this instance.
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
