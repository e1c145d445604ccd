/*
 * Holds four views of one layout as final fields and offers static factories that either inflate
 * that layout or wrap a view already inflated from it. Every factory ends in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with the same layout id and casts the
 * result to this type. The overloads without a binding component pass null.
 */
package com.fenlator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.fenlator.widget.view.ImageView;

public abstract class AdapterFavoritesBinding extends ViewDataBinding {

    @NonNull
    public final com.fenlator.widget.view.ImageView favoritesCover;
    @NonNull
    public final TextView favoritesInfo;
    @NonNull
    public final LinearLayout favoritesMain;
    @NonNull
    public final TextView favoritesName;

    public AdapterFavoritesBinding(Object bindingComponent, View root, int localFieldCount
            , com.fenlator.widget.view.ImageView favoritesCover
            , TextView favoritesInfo
            , LinearLayout favoritesMain
            , TextView favoritesName
    ) {
        // localFieldCount goes straight to ViewDataBinding; the shown implementation passes 0.
        super(bindingComponent, root, localFieldCount);
        this.favoritesCover = favoritesCover;
        this.favoritesInfo = favoritesInfo;
        this.favoritesMain = favoritesMain;
        this.favoritesName = favoritesName;
    }

    @NonNull
    public static AdapterFavoritesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, null);
    }

    @Deprecated
    @NonNull
    public static AdapterFavoritesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // With attachToRoot true the new view is added to root. With false, root only supplies
        // layout parameters and the caller adds the view itself.
        return (AdapterFavoritesBinding) ViewDataBinding.inflateInternal(inflater, 2131558502, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static AdapterFavoritesBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the view comes back detached and without parent layout
        // parameters.
        return inflate(inflater, null);
    }

    @Deprecated
    @NonNull
    public static AdapterFavoritesBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return (AdapterFavoritesBinding) ViewDataBinding.inflateInternal(inflater, 2131558502, null, false, bindingComponent);
    }

    public static AdapterFavoritesBinding bind(@NonNull View view) {
        return bind(view, null);
    }

    @Deprecated
    public static AdapterFavoritesBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Expects a view inflated from the same layout id, and the cast assumes the binding
        // returned for it is this type.
        return (AdapterFavoritesBinding) ViewDataBinding.bind(bindingComponent, view, 2131558502);
    }

}
