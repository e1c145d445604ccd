/*
 * Declares the typed view references for a layout with a refresh container, a list, a menu bar and
 * an included layout, and provides static factories that create or attach the binding. The
 * non-deprecated inflate and bind overloads call DataBindingUtil.getDefaultComponent and then
 * delegate, with a null component, to the deprecated ones. The deprecated overloads call
 * ViewDataBinding with a single layout resource id.
 */
package com.fenlator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.fenlator.widget.view.MenuBarView;

public abstract class ActivityWaquV2ThumbedUpBinding extends ViewDataBinding {
    /**
     * Holds a nested binding for the included layout rather than a View, so that layout's own
     * views are reached through this object.
     */
    public final EmptyWaquV2ThumbedUpBinding thumbedEmpty;

    public final RecyclerView thumbedList;

    public final MenuBarView thumbedMenu;

    public final SwipeRefreshLayout thumbedRefresh;

    /**
     * Subclasses must pass the views in this parameter order. _localFieldCount is the number of
     * observable fields ViewDataBinding tracks for this binding.
     */
    public ActivityWaquV2ThumbedUpBinding(Object _bindingComponent, View _root, int _localFieldCount,
            EmptyWaquV2ThumbedUpBinding thumbedEmpty, RecyclerView thumbedList, MenuBarView thumbedMenu,
            SwipeRefreshLayout thumbedRefresh) {
        super(_bindingComponent, _root, _localFieldCount);
        this.thumbedEmpty = thumbedEmpty;
        this.thumbedList = thumbedList;
        this.thumbedMenu = thumbedMenu;
        this.thumbedRefresh = thumbedRefresh;
    }

    public static ActivityWaquV2ThumbedUpBinding inflate(LayoutInflater inflater) {
        // Reading the mapper makes sure DataBindingUtil is initialised.
        DataBindingUtil.getDefaultComponent();
        // Ends in inflateInternal with no parent and no attachment.
        return inflate(inflater, null);
    }

    public static ActivityWaquV2ThumbedUpBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }

    @Deprecated
    public static ActivityWaquV2ThumbedUpBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot, Object component) {
        // Every path uses this one layout id, so inflate and bind agree on which layout the
        // binding represents.
        return ViewDataBinding.inflateInternal(inflater, 2131558495, root, attachToRoot, component);
    }

    @Deprecated
    public static ActivityWaquV2ThumbedUpBinding inflate(LayoutInflater inflater,
            Object component) {
        return ViewDataBinding.inflateInternal(inflater, 2131558495, null, false, component);
    }

    public static ActivityWaquV2ThumbedUpBinding bind(View view) {
        DataBindingUtil.getDefaultComponent();
        return bind(view, null);
    }

    @Deprecated
    public static ActivityWaquV2ThumbedUpBinding bind(View view, Object component) {
        return (ActivityWaquV2ThumbedUpBinding)ViewDataBinding.bind(component, view, 2131558495);
    }
}
