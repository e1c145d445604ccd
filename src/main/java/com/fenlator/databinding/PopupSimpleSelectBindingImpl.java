/*
 * Fills the fields of PopupSimpleSelectBinding from an inflated popup_simple_select tree and keeps
 * the dirty-flag state that the binding library polls. The public constructor runs mapBindings
 * over 11 slots: slot 0 is the root LinearLayout and slots 1 to 10 come from sViewsWithIds. The
 * private constructor then casts each slot into place. No variables or expressions are declared,
 * so invalidateAll, hasPendingBindings and executeBindings only set, test and clear mDirtyFlags
 * under the instance lock.
 */
package com.fenlator.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fenlator.R;

public class PopupSimpleSelectBindingImpl extends PopupSimpleSelectBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot. Slot 0 is kept for the root, so numbering starts at 1,
        // and the largest slot, 10, makes 11 the array size.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.show_favorites, 1);
        sViewsWithIds.put(R.id.favorites_modify, 2);
        sViewsWithIds.put(R.id.favorites_delete, 3);
        sViewsWithIds.put(R.id.show_calendar, 4);
        sViewsWithIds.put(R.id.calendar_submit, 5);
        sViewsWithIds.put(R.id.calendar_date, 6);
        sViewsWithIds.put(R.id.show_sex, 7);
        sViewsWithIds.put(R.id.sex_male, 8);
        sViewsWithIds.put(R.id.sex_girl, 9);
        sViewsWithIds.put(R.id.sex_secret, 10);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public PopupSimpleSelectBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 11 must stay one more than the largest slot in sViewsWithIds, or mapBindings has no
        // room for the last view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private PopupSimpleSelectBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots go in the base constructor's parameter order, not slot order; for example, slot 6
        // (calendar_date) becomes calendarDate and slot 1 (show_favorites) becomes showFavorites.
        super(bindingComponent, root, 0
            , (com.fenlator.common.unit.DateTimerUnit) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[10]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[7]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the layout tag on the root before setRootTag stores this binding there for later
        // lookups.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 0 is the only flag, so 0x1 marks everything dirty, and plain assignment is
                // enough.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction, when the field starts with all bits set, until
            // executeBindings zeroes it, and true again after each invalidateAll.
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
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // There are no expressions to evaluate, so a rebind only clears the flags.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
