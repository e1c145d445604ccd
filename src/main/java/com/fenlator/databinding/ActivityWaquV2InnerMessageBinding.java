/*
 * Gives typed access to three views of the activity_waqu_v2_inner_message layout (a RecyclerView,
 * a MenuBarView and the LinearLayout root) and offers static factories to create the binding. Each
 * inflate or bind overload ends in ViewDataBinding.inflateInternal or ViewDataBinding.bind with
 * this layout's id, and the result is cast to this abstract type, whose fields a concrete subclass
 * fills.
 */
package com.fenlator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlator.R;
import com.fenlator.widget.view.MenuBarView;

public abstract class ActivityWaquV2InnerMessageBinding extends ViewDataBinding {

    public final RecyclerView innerList;
    public final MenuBarView innerMenu;
    public final LinearLayout innerRoot;

    /**
     * The int goes straight to ViewDataBinding, and the views are stored as given; callers pass
     * them in the order list, menu, root.
     */
    public ActivityWaquV2InnerMessageBinding(Object obj, View view, int i, RecyclerView recyclerView, MenuBarView menuBarView, LinearLayout linearLayout) {
        super(obj, view, i);
        this.innerList = recyclerView;
        this.innerMenu = menuBarView;
        this.innerRoot = linearLayout;
    }

    @NonNull
    public static ActivityWaquV2InnerMessageBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Reading the mapper field makes sure its holder class is initialised.
        DataBindingUtil.getDefaultComponent();
        // A null second argument resolves to the (LayoutInflater, Object) overload, so the layout
        // is inflated with no parent, no attachment and no binding component.
        return inflate(layoutInflater, null);
    }

    @NonNull
    public static ActivityWaquV2InnerMessageBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // Reading the mapper field makes sure its holder class is initialised.
        DataBindingUtil.getDefaultComponent();
        return inflate(layoutInflater, viewGroup, z, null);
    }

    @Deprecated
    @NonNull
    public static ActivityWaquV2InnerMessageBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z, @Nullable Object component) {
        // The tree is attached to viewGroup only when z is true; the cast throws
        // ClassCastException if the library builds some other binding for this layout id.
        return (ActivityWaquV2InnerMessageBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.activity_waqu_v2_inner_message, viewGroup, z, component);
    }

    @Deprecated
    @NonNull
    public static ActivityWaquV2InnerMessageBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object obj) {
        return (ActivityWaquV2InnerMessageBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.activity_waqu_v2_inner_message, null, false, obj);
    }

    public static ActivityWaquV2InnerMessageBinding bind(@NonNull View view) {
        // Reading the mapper field makes sure its holder class is initialised.
        DataBindingUtil.getDefaultComponent();
        return bind(view, null);
    }

    @Deprecated
    public static ActivityWaquV2InnerMessageBinding bind(@NonNull View view, @Nullable Object obj) {
        // The layout id lets the library choose the binding class for a view that is already
        // inflated; obj is the binding component, which is null on the one-argument path.
        return (ActivityWaquV2InnerMessageBinding) ViewDataBinding.bind(obj, view, R.layout.activity_waqu_v2_inner_message);
    }
}
