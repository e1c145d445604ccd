/*
 * Declares the data-binding base for the button tips popup, exposing four TextViews: buttonTitle,
 * buttonTips, buttonLeft and buttonRight. Its static factories all resolve to
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with this layout's ID, and they cast the
 * result to this type.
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

public abstract class PopupButtonTipsBinding extends ViewDataBinding {
    @NonNull
    public final TextView buttonLeft;
    @NonNull
    public final TextView buttonRight;
    @NonNull
    public final TextView buttonTips;
    @NonNull
    public final TextView buttonTitle;
    /**
     * The subclass passes in views it has already resolved; this constructor only stores them,
     * after the base constructor has run.
     */
    public PopupButtonTipsBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView buttonLeft, TextView buttonRight, TextView buttonTips, TextView buttonTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.buttonLeft = buttonLeft;
        this.buttonRight = buttonRight;
        this.buttonTips = buttonTips;
        this.buttonTitle = buttonTitle;
    }
    public static PopupButtonTipsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        // Forwards a null component, so only the deprecated overloads reach the binding machinery.
        return inflate(inflater, root, attachToRoot, null);
    }
    @Deprecated
    @NonNull
    public static PopupButtonTipsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // attachToRoot is passed through, so with a non-null root the inflated view can be added
        // to it.
        return (PopupButtonTipsBinding) ViewDataBinding.inflateInternal(inflater, R.layout.popup_button_tips, root, attachToRoot, component);
    }
    public static PopupButtonTipsBinding bind(@NonNull View view) {
        DataBindingUtil.getDefaultComponent();
        return bind(view, null);
    }
    @Deprecated
    public static PopupButtonTipsBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds an existing view from this layout rather than inflating a new one.
        return (PopupButtonTipsBinding) ViewDataBinding.bind(component, view, R.layout.popup_button_tips);
    }
    @NonNull
    public static PopupButtonTipsBinding inflate(@NonNull LayoutInflater inflater) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, null);
    }
    @Deprecated
    @NonNull
    public static PopupButtonTipsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Inflates the layout detached and without parent layout params.
        return (PopupButtonTipsBinding) ViewDataBinding.inflateInternal(inflater, R.layout.popup_button_tips, null, false, component);
    }
}
