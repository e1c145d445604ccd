/*
 * Concrete VIP purchase binding. Its constructor finds the LinearLayout root and all fourteen id'd
 * views in one walk, casts each slot to the parent's field type and stores the result. From then
 * on it keeps a single dirty flag, since the layout has no variables or observed fields and a
 * binding pass writes to no view.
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
 * Concrete binding for activity_buy_vip. It declares no variables; the root keeps the layout tag until
 * setRootTag replaces it.
 */
public class ActivityBuyVipBindingImpl extends ActivityBuyVipBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 1 to 14 follow the order of the parent's constructor parameters; slot 0 is
        // reserved for the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.vip_banner, 1);
        sViewsWithIds.put(R.id.vip_channel, 2);
        sViewsWithIds.put(R.id.vip_close, 3);
        sViewsWithIds.put(R.id.vip_coupon_list, 4);
        sViewsWithIds.put(R.id.vip_coupon_name, 5);
        sViewsWithIds.put(R.id.vip_coupon_price, 6);
        sViewsWithIds.put(R.id.vip_coupon_timer, 7);
        sViewsWithIds.put(R.id.vip_cover, 8);
        sViewsWithIds.put(R.id.vip_cover_image, 9);
        sViewsWithIds.put(R.id.vip_goods, 10);
        sViewsWithIds.put(R.id.vip_reduction, 11);
        sViewsWithIds.put(R.id.vip_service, 12);
        sViewsWithIds.put(R.id.vip_submit, 13);
        sViewsWithIds.put(R.id.vip_tab, 14);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityBuyVipBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 15 is the array length: the root plus the fourteen mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private ActivityBuyVipBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the view class declared in the XML for that id; a different widget
        // there throws ClassCastException at this point.
        super(bindingComponent, root, 0
            , (com.zhpan.bannerview.BannerViewPager) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.ImageView) bindings[8]
            , (com.fenlator.widget.view.ImageView) bindings[9]
            , (androidx.recyclerview.widget.RecyclerView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.view.View) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (com.google.android.material.tabs.TabLayout) bindings[14]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the plain tag that mapBindings used to recognise the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The field starts as all ones; this narrows it to one bit, which is still
                // nonzero, so a pass stays pending.
                mDirtyFlags = 0x1L;
        }
        // Schedules executePendingBindings for a later frame instead of running it inline.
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
        // The layout declares no variables, so true comes back for any id and nothing is kept.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (0 local fields), so nothing here ever asks for a
        // rebind.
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
