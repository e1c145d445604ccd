/*
 * Concrete binding that copies the inflated views into the parent's fields and tracks whether a
 * rebind is pending with one dirty flag. The static table sViewsWithIds tells
 * ViewDataBinding.mapBindings which view id lands in which slot of a 30-entry array. The private
 * constructor then casts those slots, by position, into the parent constructor's parameters. No
 * variables or observable fields are bound, so invalidateAll sets the flag and requests a rebind,
 * and executeBindings only clears it.
 */
package com.fenlator.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlator.common.unit.CommentContentUnit;
import com.fenlator.common.unit.GuessYouLikeUnit;
import com.fenlator.widget.view.MenuBarView;
import com.fenlator.widget.view.ShrinkTextView;
import com.google.android.material.tabs.TabLayout;

public class ActivityWaquV2NovelInfoBindingImpl extends ActivityWaquV2NovelInfoBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds;

    static {
        // Each put maps a view id in the layout to a slot in the bindings array. Slot 0 is absent
        // from the table; the constructor reads it as the root LinearLayout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131363444, 1);
        sViewsWithIds.put(2131363455, 2);
        sViewsWithIds.put(2131363446, 3);
        sViewsWithIds.put(2131363448, 4);
        sViewsWithIds.put(2131363447, 5);
        sViewsWithIds.put(2131363453, 6);
        sViewsWithIds.put(2131363436, 7);
        sViewsWithIds.put(2131363450, 8);
        sViewsWithIds.put(2131363442, 9);
        sViewsWithIds.put(2131363458, 10);
        sViewsWithIds.put(2131363433, 11);
        sViewsWithIds.put(2131363434, 12);
        sViewsWithIds.put(2131363435, 13);
        sViewsWithIds.put(2131363457, 14);
        sViewsWithIds.put(2131363456, 15);
        sViewsWithIds.put(2131363445, 16);
        sViewsWithIds.put(2131363452, 17);
        sViewsWithIds.put(2131363449, 18);
        sViewsWithIds.put(2131363454, 19);
        sViewsWithIds.put(2131363432, 20);
        sViewsWithIds.put(2131363430, 21);
        sViewsWithIds.put(2131363431, 22);
        sViewsWithIds.put(2131363451, 23);
        sViewsWithIds.put(2131363440, 24);
        sViewsWithIds.put(2131363438, 25);
        sViewsWithIds.put(2131363439, 26);
        sViewsWithIds.put(2131363441, 27);
        sViewsWithIds.put(2131363443, 28);
        sViewsWithIds.put(2131363437, 29);
    }

    private final LinearLayout mboundView0;

    private long mDirtyFlags;

    public ActivityWaquV2NovelInfoBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 30 is the array size: the root plus the 29 table entries. Adding an entry without
        // raising this count would put the new slot outside the array.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 30, sIncludes, sViewsWithIds));
    }

    private ActivityWaquV2NovelInfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are cast by position, not in table order. For example, the id put at slot 1
        // becomes novelInfoMenu as a MenuBarView, and slot 21 becomes novelCatalogLinkTabs. The 0
        // means no observable local fields.
        super(bindingComponent, root, 0, (TabLayout) bindings[21], (RecyclerView) bindings[22],
                (LinearLayout) bindings[20], (LinearLayout) bindings[11], (ImageView) bindings[12],
                (TextView) bindings[13], (TextView) bindings[7], (CommentContentUnit) bindings[29],
                (TextView) bindings[25], (TextView) bindings[26], (LinearLayout) bindings[24],
                (RecyclerView) bindings[27], (com.fenlator.widget.view.ImageView) bindings[9],
                (GuessYouLikeUnit) bindings[28], (MenuBarView) bindings[1], (TextView) bindings[16],
                (ImageView) bindings[3], (NestedScrollView) bindings[5], (ImageView) bindings[4],
                (ShrinkTextView) bindings[18], (TextView) bindings[8], (TabLayout) bindings[23],
                (RecyclerView) bindings[17], (TextView) bindings[6], (LinearLayout) bindings[19],
                (LinearLayout) bindings[2], (FrameLayout) bindings[15], (TextView) bindings[14],
                (TextView) bindings[10]);
        // -1 marks every bit dirty until invalidateAll below replaces it with 1.
        this.mDirtyFlags = -1L;
        this.mboundView0 = (LinearLayout)bindings[0];
        // Clears the tag that identified the root during mapping, before setRootTag stores this
        // binding on the root view.
        this.mboundView0.setTag(null);
        this.setRootTag(root);
        // Schedules the first binding pass.
        this.invalidateAll();
    }

    public void executeBindings() {
        synchronized(this) {
            // There is nothing to push into the views, so a pass only resets the flag that
            // invalidateAll set.
            this.mDirtyFlags = 0L;
        }
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction or invalidateAll until the next executeBindings.
            return this.mDirtyFlags != 0L;
        }
    }

    public void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 1L;
        }

        // Called after the synchronized block, so the rebind is requested without holding this
        // binding's lock.
        this.requestRebind();
    }

    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no change can mark this binding dirty.
        return false;
    }

    public boolean setVariable(int variableId, Object variable) {
        return true;
    }
}
