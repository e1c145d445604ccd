/*
 * Gives typed access to ten views of the activity_waqu_v2_notice layout (a WebView, an EditText,
 * four LinearLayouts, three TextViews and the menu bar) and provides static factories. Each
 * factory ends in ViewDataBinding.inflateInternal or ViewDataBinding.bind with this layout id and
 * casts the result to this abstract type, whose fields a subclass fills.
 */
package com.fenlator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;

import com.fenlator.R;
import com.fenlator.widget.view.MenuBarView;

public abstract class ActivityWaquV2NoticeBinding extends ViewDataBinding {

    public final LinearLayout noticeAnnex;
    public final EditText noticeEdit;
    public final LinearLayout noticeLoads;
    public final MenuBarView noticeMenu;
    public final TextView noticeNum;
    /**
     * The layout's root view; the subclass passes slot 0 here and clears its tag.
     */
    public final LinearLayout noticeRoot;
    public final TextView noticeSubmit;
    public final LinearLayout noticeUpload;
    public final WebView noticeWeb;
    public final TextView tvUploadHint;

    /**
     * Four LinearLayout and three TextView parameters share types, so callers must pass them in
     * exactly this order; a mix-up still compiles but assigns the wrong views to fields.
     */
    public ActivityWaquV2NoticeBinding(Object obj, View view, int i, LinearLayout linearLayout, EditText editText, LinearLayout linearLayout2, MenuBarView menuBarView, TextView textView, LinearLayout linearLayout3, TextView textView2, LinearLayout linearLayout4, WebView webView, TextView textView3) {
        super(obj, view, i);
        this.noticeAnnex = linearLayout;
        this.noticeEdit = editText;
        this.noticeLoads = linearLayout2;
        this.noticeMenu = menuBarView;
        this.noticeNum = textView;
        this.noticeRoot = linearLayout3;
        this.noticeSubmit = textView2;
        noticeUpload = linearLayout4;
        this.noticeWeb = webView;
        this.tvUploadHint = textView3;
    }

    @NonNull
    public static ActivityWaquV2NoticeBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Reading the mapper field makes sure its holder class is initialised.
        DataBindingUtil.getDefaultComponent();
        // A null second argument selects the (LayoutInflater, Object) overload: no parent, no
        // attachment and no binding component.
        return inflate(layoutInflater, null);
    }

    @NonNull
    public static ActivityWaquV2NoticeBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // Reading the mapper field makes sure its holder class is initialised.
        DataBindingUtil.getDefaultComponent();
        return inflate(layoutInflater, viewGroup, z, null);
    }

    @Deprecated
    @NonNull
    public static ActivityWaquV2NoticeBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z, @Nullable Object component) {
        // The tree is attached to viewGroup only when z is true; the cast assumes the library
        // returns a binding of this type for the layout id.
        return (ActivityWaquV2NoticeBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.activity_waqu_v2_notice, viewGroup, z, component);
    }

    @Deprecated
    @NonNull
    public static ActivityWaquV2NoticeBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object obj) {
        return (ActivityWaquV2NoticeBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.activity_waqu_v2_notice, null, false, obj);
    }

    public static ActivityWaquV2NoticeBinding bind(@NonNull View view) {
        // Reading the mapper field makes sure its holder class is initialised.
        DataBindingUtil.getDefaultComponent();
        // Binds an existing view from this layout with no binding component; the layout id lets
        // the library choose the concrete class.
        return bind(view, null);
    }

    @Deprecated
    public static ActivityWaquV2NoticeBinding bind(@NonNull View view, @Nullable Object obj) {
        return (ActivityWaquV2NoticeBinding) ViewDataBinding.bind(obj, view, R.layout.activity_waqu_v2_notice);
    }
}
