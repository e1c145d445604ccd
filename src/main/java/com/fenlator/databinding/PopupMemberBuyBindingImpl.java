/*
 * Gathers fourteen id-tagged views of popup_member_buy plus the root into a fifteen-slot array,
 * hands them to the parent and keeps a dirty flag. There is no separate root field; the root
 * LinearLayout in slot 0 is passed straight through as memberPopMain. No variables or observed
 * fields are bound, so invalidateAll and executeBindings only set and clear the flag.
 */
package com.fenlator.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fenlator.R;

public class PopupMemberBuyBindingImpl extends PopupMemberBuyBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 1 to 14 follow the ids listed here, and the count of 15 in mapBindings is the
        // highest slot plus one. A new view would need slot 15 and a count of 16.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.member_title, 1);
        sViewsWithIds.put(R.id.member_tab, 2);
        sViewsWithIds.put(R.id.member_pay_channel, 3);
        sViewsWithIds.put(R.id.member_gold_coin, 4);
        sViewsWithIds.put(R.id.member_balance, 5);
        sViewsWithIds.put(R.id.member_coupon, 6);
        sViewsWithIds.put(R.id.member_coupon_name, 7);
        sViewsWithIds.put(R.id.member_coupon_price, 8);
        sViewsWithIds.put(R.id.member_reduction, 9);
        sViewsWithIds.put(R.id.member_coupon_info, 10);
        sViewsWithIds.put(R.id.member_coupon_list, 11);
        sViewsWithIds.put(R.id.member_coupon_timer, 12);
        sViewsWithIds.put(R.id.member_pop_submit, 13);
        sViewsWithIds.put(R.id.member_goods, 14);
    }

    public PopupMemberBuyBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private PopupMemberBuyBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's alphabetical parameters, not slot order. For example,
        // member_balance is slot 5 but the first view argument, and bindings[0], the root, lands
        // in the eleventh view position as memberPopMain.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[5]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[14]
            , (com.fenlator.common.unit.PayChannelUnit) bindings[3]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[9]
            , (com.google.android.material.tabs.TabLayout) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        // memberPopMain is the same view as root, so its tag is cleared through that field;
        // setRootTag then stores this binding on it.
        this.memberPopMain.setTag(null);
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
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Reports success for any variable id while storing nothing.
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
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
