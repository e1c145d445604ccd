/*
 * Concrete binding for the notice layout: mapBindings fills ten slots from the view tree, the
 * constructor casts them into the parent's fields, and a single dirty flag records whether a
 * rebind is pending. The layout has no variables or observed fields, so executeBindings only
 * clears the flag.
 */
package com.fenlator.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fenlator.R;

public class ActivityWaquV2NoticeBindingImpl extends ActivityWaquV2NoticeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.notice_menu, 1);
        sViewsWithIds.put(R.id.notice_web, 2);
        sViewsWithIds.put(R.id.notice_annex, 3);
        sViewsWithIds.put(R.id.notice_upload, 4);
        sViewsWithIds.put(R.id.notice_loads, 5);
        sViewsWithIds.put(R.id.tv_upload_hint, 6);
        sViewsWithIds.put(R.id.notice_edit, 7);
        sViewsWithIds.put(R.id.notice_num, 8);
        sViewsWithIds.put(R.id.notice_submit, 9);
    }

    public ActivityWaquV2NoticeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivityWaquV2NoticeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's parameter order, not slot order: slot 3 becomes
        // noticeAnnex, slot 7 noticeEdit and slot 0 noticeRoot.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.EditText) bindings[7]
            , (android.widget.LinearLayout) bindings[5]
            , (com.fenlator.widget.view.MenuBarView) bindings[1]
            , (android.widget.TextView) bindings[8]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[9]
            , (android.widget.LinearLayout) bindings[4]
            , (android.webkit.WebView) bindings[2]
            , (android.widget.TextView) bindings[6]
            );
        // noticeRoot is slot 0, so its tag is cleared after mapping. setRootTag then lets the
        // library find this binding from root, and invalidateAll sets the flag to 1 and requests a
        // rebind.
        this.noticeRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Returns true from construction until executeBindings resets the flag to 0; the read happens
     * under the lock that invalidateAll and executeBindings also take.
     */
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
