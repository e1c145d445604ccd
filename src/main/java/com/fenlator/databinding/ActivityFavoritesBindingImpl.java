/*
 * Maps the activity_favorites view tree onto ActivityFavoritesBinding and keeps track of whether a
 * rebind is pending. The static table assigns the nine ids slots 1 to 9, and mapBindings fills a
 * ten-slot array from it. The private constructor casts each slot to the type its superclass
 * parameter expects, keeping slot 0 as the top LinearLayout. The dirty-flag word is the only
 * mutable state, and invalidateAll, executeBindings and hasPendingBindings each touch it inside
 * synchronized(this).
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
 * Concrete binding for activity_favorites. It declares no variables; the root keeps the layout tag until
 * setRootTag replaces it.
 */
public class ActivityFavoritesBindingImpl extends ActivityFavoritesBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.favorites_catalogue, 1);
        sViewsWithIds.put(R.id.favorites_checkbox, 2);
        sViewsWithIds.put(R.id.favorites_list, 3);
        sViewsWithIds.put(R.id.favorites_menu, 4);
        sViewsWithIds.put(R.id.favorites_more, 5);
        sViewsWithIds.put(R.id.favorites_refresh, 6);
        sViewsWithIds.put(R.id.favorites_selected, 7);
        sViewsWithIds.put(R.id.favorites_selected_check, 8);
        // favorites_selected_delete at slot 9, plus the root at 0, is why mapBindings gets a size
        // of 10. Adding an id here means raising that size.
        sViewsWithIds.put(R.id.favorites_selected_delete, 9);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityFavoritesBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivityFavoritesBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order is the only link between ids and fields. Slot 1 is favorites_catalogue and
        // slot 3 favorites_list, both RecyclerViews, so a wrong index would not fail a cast.
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (android.widget.CheckBox) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (com.fenlator.widget.view.MenuBarView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[6]
            , (android.view.View) bindings[7]
            , (android.widget.CheckBox) bindings[8]
            , (android.view.View) bindings[9]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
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
            // Also true right after construction, since the constructor's invalidateAll leaves the
            // flag at 1.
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
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
