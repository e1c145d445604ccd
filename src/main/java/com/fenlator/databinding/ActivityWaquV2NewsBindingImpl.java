/*
 * Concrete binding for the news layout: mapBindings collects thirteen slots from the view tree,
 * the slots are cast into the parent's fields, and the included empty layout is wrapped in its own
 * binding. The root LinearLayout in slot 0 and a FrameLayout in slot 1 are kept privately. A
 * single dirty flag, set during construction and cleared by executeBindings, reports pending work.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.fenlator.R;
import com.fenlator.widget.view.MenuBarView;

public class ActivityWaquV2NewsBindingImpl extends ActivityWaquV2NewsBinding{

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Ids map to slots 2 through 12. Slots 0 and 1 have no entry here, so mapBindings finds those
     * views through their tags, which the constructor then clears; 13 slots cover indices 0 to 12.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.news_empty, 2);
        sViewsWithIds.put(R.id.news_menu, 3);
        sViewsWithIds.put(R.id.news_active, 4);
        sViewsWithIds.put(R.id.news_active_num, 5);
        sViewsWithIds.put(R.id.news_like, 6);
        sViewsWithIds.put(R.id.news_like_num, 7);
        sViewsWithIds.put(R.id.news_review, 8);
        sViewsWithIds.put(R.id.news_review_num, 9);
        sViewsWithIds.put(R.id.news_read_all, 10);
        sViewsWithIds.put(R.id.news_refresh, 11);
        sViewsWithIds.put(R.id.news_list, 12);

    }

    @NonNull
    private final LinearLayout mboundView0;

    @NonNull
    private final FrameLayout mboundView1;

    /**
     * Starts with every bit set; the constructor body then replaces it with 1 through
     * invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public ActivityWaquV2NewsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private ActivityWaquV2NewsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // When slot 2 is null, newsEmpty becomes null; otherwise EmptyWaquV2NewsBinding.bind wraps
        // the included view. The other arguments follow the parent's order, for example slot 12 as
        // newsList and slot 3 as newsMenu.
        super(bindingComponent, root, 0, (FrameLayout) bindings[4], (TextView) bindings[5]
                , (bindings[2] != null) ? EmptyWaquV2NewsBinding.bind((View) bindings[2]) : null, (FrameLayout) bindings[6], (TextView) bindings[7],
                (RecyclerView) bindings[12], (MenuBarView) bindings[3], (TextView) bindings[10],
                (SwipeRefreshLayout) bindings[11], (FrameLayout) bindings[8], (TextView) bindings[9]);
        // Clears the tags on slots 0 and 1 once mapping is done; setRootTag then ties this binding
        // to root, and invalidateAll marks it dirty.
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (FrameLayout) bindings[1];
        this.mboundView1.setTag(null);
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
    public boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        return false;
    }
}
