/*
 * Declares the data-binding base for the buy tips popup, exposing the TextViews tipsClose and
 * tipsMember. Each static factory ends in ViewDataBinding.inflateInternal or ViewDataBinding.bind
 * with this layout's ID, and the result is cast to this abstract type.
 */
package com.fenlator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;

import com.fenlator.R;

public abstract class PopupBuyTipsBinding extends ViewDataBinding {
    @NonNull
    public final TextView tipsClose;
    @NonNull
    public final TextView tipsMember;
    /**
     * Stores the two views given by the subclass. The base constructor runs first, with the
     * component, the root and the observed-field count.
     */
    public PopupBuyTipsBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView tipsClose, TextView tipsMember) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tipsClose = tipsClose;
        this.tipsMember = tipsMember;
    }
    public static PopupBuyTipsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        // Uses a null component and delegates to the deprecated four-argument overload.
        return inflate(inflater, root, attachToRoot, null);
    }
    @Deprecated
    @NonNull
    public static PopupBuyTipsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast relies on the binding created for this layout ID being a subclass of this type.
        return (PopupBuyTipsBinding) ViewDataBinding.inflateInternal(inflater, R.layout.popup_buy_tips, root, attachToRoot, component);
    }
    public static PopupBuyTipsBinding bind(@NonNull View view) {
        DataBindingUtil.getDefaultComponent();
        // Binds an already inflated view of this layout without creating a new tree.
        return bind(view, null);
    }
    @Deprecated
    public static PopupBuyTipsBinding bind(@NonNull View view, @Nullable Object component) {
        return (PopupBuyTipsBinding) ViewDataBinding.bind(component, view, R.layout.popup_buy_tips);
    }
    @NonNull
    public static PopupBuyTipsBinding inflate(@NonNull LayoutInflater inflater) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, null);
    }
    @Deprecated
    @NonNull
    public static PopupBuyTipsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Same inflation, with no parent and attachToRoot false.
        return (PopupBuyTipsBinding) ViewDataBinding.inflateInternal(inflater, R.layout.popup_buy_tips, null, false, component);
    }
}
