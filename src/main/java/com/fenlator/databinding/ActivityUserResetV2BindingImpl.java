/*
 * Creates ActivityUserResetV2Binding from an inflated activity_user_reset_v2 tree. mapBindings
 * distributes the views over fourteen slots according to sViewsWithIds. The private constructor
 * casts slots 1 to 13 into the parent's fields and keeps slot 0 as the top LinearLayout, and one
 * lock-guarded dirty flag records whether executeBindings still has to run.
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
 * Concrete binding for activity_user_reset_v2. It declares no variables; the root keeps the layout tag until
 * setRootTag replaces it.
 */
public class ActivityUserResetV2BindingImpl extends ActivityUserResetV2Binding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // A view's slot number equals its parameter position in the parent constructor;
        // reset_show2 is 12, so it becomes resetShow2.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.reset_agreement, 1);
        sViewsWithIds.put(R.id.reset_agreement_check, 2);
        sViewsWithIds.put(R.id.reset_agreement_click, 3);
        sViewsWithIds.put(R.id.reset_code, 4);
        sViewsWithIds.put(R.id.reset_get, 5);
        sViewsWithIds.put(R.id.reset_logo, 6);
        sViewsWithIds.put(R.id.reset_menu, 7);
        sViewsWithIds.put(R.id.reset_password, 8);
        sViewsWithIds.put(R.id.reset_password2, 9);
        sViewsWithIds.put(R.id.reset_phone, 10);
        sViewsWithIds.put(R.id.reset_show, 11);
        sViewsWithIds.put(R.id.reset_show2, 12);
        sViewsWithIds.put(R.id.reset_submit, 13);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityUserResetV2BindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 is thirteen id slots plus the root slot; if an id is absent its slot stays null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private ActivityUserResetV2BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 must be a CheckBox and slots 4, 8, 9 and 10 EditTexts; a different class in the
        // layout makes the cast throw ClassCastException while the binding is being built.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.CheckBox) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.EditText) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (com.fenlator.widget.view.MenuBarView) bindings[7]
            , (android.widget.EditText) bindings[8]
            , (android.widget.EditText) bindings[9]
            , (android.widget.EditText) bindings[10]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.TextView) bindings[13]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // This is the last step, so the rebind it schedules sees fully assigned fields.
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
            // The flag is all ones before invalidateAll sets it to 1, so this returns true until
            // executeBindings clears it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Every id is reported as accepted though nothing is stored, since the binding holds no
        // variables.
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
