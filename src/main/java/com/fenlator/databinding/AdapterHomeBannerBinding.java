/*
 * Exposes one image view of a single layout as a final field and offers factories that inflate
 * that layout or bind a view already inflated from it. Each path calls
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with the same layout id and casts the
 * result to this type.
 */
package com.fenlator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class AdapterHomeBannerBinding extends ViewDataBinding {

    @NonNull
    public final ImageView bannerImage;

    public AdapterHomeBannerBinding(Object bindingComponent, View root, int localFieldCount
            , ImageView bannerImage
    ) {
        super(bindingComponent, root, localFieldCount);
        this.bannerImage = bannerImage;
    }

    @NonNull
    public static AdapterHomeBannerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with a null binding component.
        return inflate(inflater, root, attachToRoot, null);
    }

    @Deprecated
    @NonNull
    public static AdapterHomeBannerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // attachToRoot true adds the view to root; false returns it detached, with root only
        // lending layout parameters.
        return (AdapterHomeBannerBinding) ViewDataBinding.inflateInternal(inflater, 2131558506, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static AdapterHomeBannerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null);
    }

    @Deprecated
    @NonNull
    public static AdapterHomeBannerBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Inflates with no parent at all.
        return (AdapterHomeBannerBinding) ViewDataBinding.inflateInternal(inflater, 2131558506, null, false, bindingComponent);
    }

    public static AdapterHomeBannerBinding bind(@NonNull View view) {
        return bind(view, null);
    }

    @Deprecated
    public static AdapterHomeBannerBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Wraps an existing view of this layout instead of inflating a new one.
        return (AdapterHomeBannerBinding) ViewDataBinding.bind(bindingComponent, view, 2131558506);
    }

}
