/*
 * Gives typed access to the menu bar and to the two LinearLayouts named setPhone and setEmil in
 * the activity_waqu_v2_login_verify layout, and provides static factories. Every inflate and bind
 * overload ends in ViewDataBinding.inflateInternal or ViewDataBinding.bind with this layout id,
 * and the result is cast to this abstract type.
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

import com.fenlator.R;
import com.fenlator.widget.view.MenuBarView;

public abstract class ActivityWaquV2LoginVerifyBinding extends ViewDataBinding {

    public final LinearLayout setEmil;
    public final MenuBarView setMenu;
    public final LinearLayout setPhone;

    /**
     * Arguments arrive as setEmil, setMenu, setPhone. Both LinearLayout parameters share a type,
     * so swapping them would still compile but would put each view in the other's field.
     */
    public ActivityWaquV2LoginVerifyBinding(Object obj, View view, int i, LinearLayout linearLayout, MenuBarView menuBarView, LinearLayout linearLayout2) {
        super(obj, view, i);
        this.setEmil = linearLayout;
        this.setMenu = menuBarView;
        this.setPhone = linearLayout2;
    }

    @NonNull
    public static ActivityWaquV2LoginVerifyBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Reading the mapper field makes sure its holder class is initialised.
        DataBindingUtil.getDefaultComponent();
        // A null second argument picks the (LayoutInflater, Object) overload: no parent, no
        // attachment and no binding component.
        return inflate(layoutInflater, null);
    }

    @NonNull
    public static ActivityWaquV2LoginVerifyBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // Reading the mapper field makes sure its holder class is initialised.
        DataBindingUtil.getDefaultComponent();
        return inflate(layoutInflater, viewGroup, z, null);
    }

    @Deprecated
    @NonNull
    public static ActivityWaquV2LoginVerifyBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z, @Nullable Object component) {
        // The tree is attached to viewGroup only when z is true, and the component is passed
        // through unchanged; the cast assumes the library builds a binding of this type for the
        // layout id.
        return (ActivityWaquV2LoginVerifyBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.activity_waqu_v2_login_verify, viewGroup, z, component);
    }

    @Deprecated
    @NonNull
    public static ActivityWaquV2LoginVerifyBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object obj) {
        return (ActivityWaquV2LoginVerifyBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.activity_waqu_v2_login_verify, null, false, obj);
    }

    public static ActivityWaquV2LoginVerifyBinding bind(@NonNull View view) {
        // Reading the mapper field makes sure its holder class is initialised.
        DataBindingUtil.getDefaultComponent();
        // Binds an already inflated view with no binding component; the layout id lets the library
        // choose the concrete class.
        return bind(view, null);
    }

    @Deprecated
    public static ActivityWaquV2LoginVerifyBinding bind(@NonNull View view, @Nullable Object obj) {
        return (ActivityWaquV2LoginVerifyBinding) ViewDataBinding.bind(obj, view, R.layout.activity_waqu_v2_login_verify);
    }
}
