/*
 * Exposes the three views of one layout, a FrameLayout and two image views, as final fields. It
 * also provides factories that inflate the layout or bind to a view already inflated from it. All
 * paths reach ViewDataBinding.inflateInternal or ViewDataBinding.bind with one shared layout id
 * and cast the result to this type.
 */
package com.fenlator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Holds three views. serviceDelete is the platform ImageView, while serviceImage is
 * com.fenlator.widget.view.ImageView, so the two types are not interchangeable.
 */
public abstract class AdapterFeedsImageBinding extends ViewDataBinding {

    @NonNull
    public final ImageView serviceDelete;
    @NonNull
    public final com.fenlator.widget.view.ImageView serviceImage;
    @NonNull
    public final FrameLayout serviceMain;

    public AdapterFeedsImageBinding(Object bindingComponent, View root, int localFieldCount
            , ImageView serviceDelete
            , com.fenlator.widget.view.ImageView serviceImage
            , FrameLayout serviceMain
    ) {
        // localFieldCount goes straight to ViewDataBinding; the shown subclass passes 0 because it
        // observes no fields.
        super(bindingComponent, root, localFieldCount);
        this.serviceDelete = serviceDelete;
        this.serviceImage = serviceImage;
        this.serviceMain = serviceMain;
    }

    @NonNull
    public static AdapterFeedsImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with a null binding component.
        return inflate(inflater, root, attachToRoot, null);
    }

    @Deprecated
    @NonNull
    public static AdapterFeedsImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // attachToRoot true adds the inflated view to root. False uses root, when given, only for
        // layout parameters.
        return (AdapterFeedsImageBinding) ViewDataBinding.inflateInternal(inflater, 2131558503, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static AdapterFeedsImageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null);
    }

    @Deprecated
    @NonNull
    public static AdapterFeedsImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Uses no parent and no attachment, so the caller must add the returned root view
        // somewhere itself.
        return (AdapterFeedsImageBinding) ViewDataBinding.inflateInternal(inflater, 2131558503, null, false, bindingComponent);
    }

    public static AdapterFeedsImageBinding bind(@NonNull View view) {
        return bind(view, null);
    }

    @Deprecated
    public static AdapterFeedsImageBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Binds to an existing view of this layout instead of inflating a new one.
        return (AdapterFeedsImageBinding) ViewDataBinding.bind(bindingComponent, view, 2131558503);
    }

}
