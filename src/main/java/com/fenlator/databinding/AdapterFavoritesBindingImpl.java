/*
 * Supplies the concrete AdapterFavoritesBinding. It resolves the root LinearLayout and three child
 * views in one mapBindings pass and hands them to the superclass. It keeps a dirty word that only
 * records whether a rebind is pending, since no data is bound.
 */
package com.fenlator.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fenlator.widget.view.ImageView;

public class AdapterFavoritesBindingImpl extends AdapterFavoritesBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Three ids fill slots 1 to 3 and the root takes slot 0, giving the count of 4 passed to
        // mapBindings.
        sViewsWithIds.put(2131362587, 1);
        sViewsWithIds.put(2131362596, 2);
        sViewsWithIds.put(2131362590, 3);
    }

    private long mDirtyFlags = -1L;

    public AdapterFavoritesBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private AdapterFavoritesBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots do not follow field order: slot 1 becomes favoritesCover, 3 favoritesInfo, 0
        // favoritesMain and 2 favoritesName. A change to the id table needs matching index changes
        // here.
        super(bindingComponent, root, 0
                , (com.fenlator.widget.view.ImageView) bindings[1]
                , (TextView) bindings[3]
                , (LinearLayout) bindings[0]
                , (TextView) bindings[2]
        );
        this.favoritesMain.setTag(null);
        // setRootTag records this binding on the root, so a later lookup from that view returns
        // this instance.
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
            // Clears the dirty word without touching any view, because nothing is bound.
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
