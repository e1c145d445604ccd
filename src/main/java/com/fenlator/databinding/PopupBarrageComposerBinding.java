/*
 * Declares the data-binding base for the barrage composer popup, with public fields for
 * barrageClose, barrageInput, barrageCount, barrageSend, barrageDanmakuSwitch and barrageError,
 * plus static factories. Each factory path ends in ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with this layout's resource ID, and the result is cast to this abstract
 * type.
 */
package com.fenlator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;

import com.fenlator.R;

public abstract class PopupBarrageComposerBinding extends ViewDataBinding {
    @NonNull
    public final ImageButton barrageClose;
    @NonNull
    public final TextView barrageCount;
    @NonNull
    public final Switch barrageDanmakuSwitch;
    @NonNull
    public final TextView barrageError;
    @NonNull
    public final EditText barrageInput;
    @NonNull
    public final TextView barrageSend;
    /**
     * _localFieldCount is forwarded to ViewDataBinding; the subclass passes 0 and reports no field
     * changes.
     */
    public PopupBarrageComposerBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageButton barrageClose, TextView barrageCount, Switch barrageDanmakuSwitch, TextView barrageError, EditText barrageInput, TextView barrageSend) {
        super(_bindingComponent, _root, _localFieldCount);
        this.barrageClose = barrageClose;
        this.barrageCount = barrageCount;
        this.barrageDanmakuSwitch = barrageDanmakuSwitch;
        this.barrageError = barrageError;
        this.barrageInput = barrageInput;
        this.barrageSend = barrageSend;
    }
    /**
     * Passes a null component, so this factory defers to the deprecated overload without a binding
     * component.
     */
    public static PopupBarrageComposerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }
    @Deprecated
    @NonNull
    public static PopupBarrageComposerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast succeeds only if the binding produced for this layout ID is a subclass of this
        // type.
        return (PopupBarrageComposerBinding) ViewDataBinding.inflateInternal(inflater, R.layout.popup_barrage_composer, root, attachToRoot, component);
    }
    public static PopupBarrageComposerBinding bind(@NonNull View view) {
        DataBindingUtil.getDefaultComponent();
        // Binds to an already inflated view instead of inflating; the view has to come from this
        // layout.
        return bind(view, null);
    }
    @Deprecated
    public static PopupBarrageComposerBinding bind(@NonNull View view, @Nullable Object component) {
        return (PopupBarrageComposerBinding) ViewDataBinding.bind(component, view, R.layout.popup_barrage_composer);
    }
    @NonNull
    public static PopupBarrageComposerBinding inflate(@NonNull LayoutInflater inflater) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, null);
    }
    @Deprecated
    @NonNull
    public static PopupBarrageComposerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Inflates with no parent and no attachment, just like inflate(inflater, null, false,
        // component).
        return (PopupBarrageComposerBinding) ViewDataBinding.inflateInternal(inflater, R.layout.popup_barrage_composer, null, false, component);
    }
}
