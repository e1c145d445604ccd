/*
 * Holds the four views of one layout as final fields: a check box, an icon, a title text and a
 * LinearLayout. Its factories either inflate the layout or bind a view already inflated from it.
 * Every path ends in ViewDataBinding.inflateInternal or ViewDataBinding.bind with the same layout
 * id and casts the result back to this type.
 */
package com.fenlator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class AdapterGoodsPayChannelBinding extends ViewDataBinding {

    @NonNull
    public final CheckBox goodsCheck;
    @NonNull
    public final ImageView goodsIcon;
    @NonNull
    public final LinearLayout goodsMain;
    @NonNull
    public final TextView goodsTitle;

    public AdapterGoodsPayChannelBinding(Object bindingComponent, View root, int localFieldCount
            , CheckBox goodsCheck
            , ImageView goodsIcon
            , LinearLayout goodsMain
            , TextView goodsTitle
    ) {
        super(bindingComponent, root, localFieldCount);
        this.goodsCheck = goodsCheck;
        this.goodsIcon = goodsIcon;
        this.goodsMain = goodsMain;
        this.goodsTitle = goodsTitle;
    }

    @NonNull
    public static AdapterGoodsPayChannelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Passes a null binding component through to the four-argument overload.
        return inflate(inflater, root, attachToRoot, null);
    }

    @Deprecated
    @NonNull
    public static AdapterGoodsPayChannelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // Under the standard LayoutInflater rule, attachToRoot true adds the view to root. False
        // leaves it detached, with root used only for layout parameters.
        return (AdapterGoodsPayChannelBinding) ViewDataBinding.inflateInternal(inflater, 2131558504, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static AdapterGoodsPayChannelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null);
    }

    @Deprecated
    @NonNull
    public static AdapterGoodsPayChannelBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Inflates without a parent, so the returned view is detached.
        return (AdapterGoodsPayChannelBinding) ViewDataBinding.inflateInternal(inflater, 2131558504, null, false, bindingComponent);
    }

    public static AdapterGoodsPayChannelBinding bind(@NonNull View view) {
        return bind(view, null);
    }

    @Deprecated
    public static AdapterGoodsPayChannelBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Wraps an existing view of this layout rather than inflating a new tree.
        return (AdapterGoodsPayChannelBinding) ViewDataBinding.bind(bindingComponent, view, 2131558504);
    }

}
