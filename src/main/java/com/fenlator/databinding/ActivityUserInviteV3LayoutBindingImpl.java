/*
 * Builds ActivityUserInviteV3LayoutBinding from an inflated activity_user_invite_v3_layout tree.
 * The public constructor lets mapBindings place views into seventeen slots by the sViewsWithIds
 * table. The private one casts slots 1 to 16 into the parent's fields and keeps slot 0 as the top
 * LinearLayout. invalidateAll, hasPendingBindings and executeBindings share one dirty flag, each
 * touching it only inside a block synchronized on this binding.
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
 * Concrete binding for activity_user_invite_v3_layout. It declares no variables; the root keeps the layout tag until
 * setRootTag replaces it.
 */
public class ActivityUserInviteV3LayoutBindingImpl extends ActivityUserInviteV3LayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Ids are numbered in the order of the parent's constructor parameters; for example iv_qrc
        // is 7, so its view reaches the seventh parameter, ivQrc.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cl_qrc, 1);
        sViewsWithIds.put(R.id.invite_now, 2);
        sViewsWithIds.put(R.id.invite_num, 3);
        sViewsWithIds.put(R.id.invite_registration_route, 4);
        sViewsWithIds.put(R.id.invite_ticker, 5);
        sViewsWithIds.put(R.id.invite_toolbar, 6);
        sViewsWithIds.put(R.id.iv_qrc, 7);
        sViewsWithIds.put(R.id.next_reward_text, 8);
        sViewsWithIds.put(R.id.paid_invite_num, 9);
        sViewsWithIds.put(R.id.paid_tier_container, 10);
        sViewsWithIds.put(R.id.register_tier_container, 11);
        sViewsWithIds.put(R.id.ticker_source, 12);
        sViewsWithIds.put(R.id.tv_copy_url, 13);
        sViewsWithIds.put(R.id.tv_down_qrc, 14);
        sViewsWithIds.put(R.id.tv_link_url, 15);
        sViewsWithIds.put(R.id.tv_rule, 16);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityUserInviteV3LayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 17 counts sixteen id slots plus slot 0 for the root; any slot whose id the layout lacks
        // stays null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private ActivityUserInviteV3LayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count 0 means nothing is observed. Slot 6 must be an androidx Toolbar,
        // not the platform Toolbar, or the cast fails.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[1]
            , (android.view.View) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (androidx.appcompat.widget.Toolbar) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[16]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the plain tag that mapBindings used to find this view; setRootTag then links root
        // to this binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting only bit 0 is enough, because executeBindings ignores which bits are set
                // and clears them all.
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

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only clears the flag: with no variables there is nothing to write to the views.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
