/*
 * Wires the views of the activity_comment_info layout into the fields of
 * ActivityCommentInfoBinding and tracks whether a rebind is pending. The public constructor has
 * mapBindings walk the inflated tree once and collect the views into a 16-slot array. The private
 * constructor then hands each slot to the superclass. The dirty-flag methods share mDirtyFlags
 * under the instance lock, and since nothing is bound, a rebind only clears that flag.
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
 * Concrete binding for activity_comment_info. It declares no variables; the root keeps the layout tag until
 * setRootTag replaces it.
 */
public class ActivityCommentInfoBindingImpl extends ActivityCommentInfoBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the array that mapBindings fills. Slot 0 holds the
        // root, so the fifteen ids take slots 1 to 15, which gives the array size of 16 passed
        // below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.comm_content, 1);
        sViewsWithIds.put(R.id.comm_header, 2);
        sViewsWithIds.put(R.id.comm_identity, 3);
        sViewsWithIds.put(R.id.comm_info_menu, 4);
        sViewsWithIds.put(R.id.comm_info_refresh, 5);
        sViewsWithIds.put(R.id.comm_link, 6);
        sViewsWithIds.put(R.id.comm_link_icon, 7);
        sViewsWithIds.put(R.id.comm_link_num, 8);
        sViewsWithIds.put(R.id.comm_list, 9);
        sViewsWithIds.put(R.id.comm_name, 10);
        sViewsWithIds.put(R.id.comm_reply_hot, 11);
        sViewsWithIds.put(R.id.comm_reply_num, 12);
        sViewsWithIds.put(R.id.comm_reply_time, 13);
        sViewsWithIds.put(R.id.comm_reply_unit, 14);
        sViewsWithIds.put(R.id.comm_time, 15);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityCommentInfoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private ActivityCommentInfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot indices and casts must match sViewsWithIds and the superclass parameter order. For
        // example, a view at comm_content that is not a TextView fails here with
        // ClassCastException on slot 1.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (com.fenlator.widget.view.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (com.fenlator.widget.view.MenuBarView) bindings[4]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[5]
            , (android.view.View) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (com.fenlator.common.unit.CommentContentUnit) bindings[14]
            , (android.widget.TextView) bindings[15]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // This runs only after mapBindings, called in the constructor above, has read the root's
        // tag.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The flags are overwritten with the single bit 0x1 under the lock that hasPendingBindings
        // and executeBindings also take. requestRebind then asks the base class to schedule the
        // pass that calls executeBindings.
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
        // Any id is accepted and reported as set, but the value is not stored anywhere.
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
