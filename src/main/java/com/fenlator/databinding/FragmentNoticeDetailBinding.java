/*
 * Declares the typed fields for fragment_notice_detail on top of the data binding library's
 * ViewDataBinding, which owns rebinding, while FragmentNoticeDetailBindingImpl supplies the views
 * to the constructor. The static inflate and bind overloads all resolve to inflateInternal or the
 * inherited bind with this layout's id. They differ only in parent, attachment and the binding
 * component, which defaults to DataBindingUtil.getDefaultComponent().
 */
package com.fenlator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenlator.R;

/**
 * Binding for fragment_notice_detail: one final field per view with an id that the code reads.
 */
public abstract class FragmentNoticeDetailBinding extends ViewDataBinding {
  @NonNull
  public final android.view.View noticeBack;

  @NonNull
  public final android.widget.FrameLayout toolbar;

  @NonNull
  public final android.widget.TextView tvTitle;

  @NonNull
  public final android.widget.TextView itemNoticeTag;

  @NonNull
  public final android.widget.TextView itemNoticeTime;

  @NonNull
  public final android.view.View noticeShare;

  @NonNull
  public final android.webkit.WebView webview;

  /**
   * The view arguments must arrive in the field order above. _localFieldCount is passed to the
   * superclass unchanged, and the Impl passes 0.
   */
  public FragmentNoticeDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.view.View noticeBack,
      android.widget.FrameLayout toolbar,
      android.widget.TextView tvTitle,
      android.widget.TextView itemNoticeTag,
      android.widget.TextView itemNoticeTime,
      android.view.View noticeShare,
      android.webkit.WebView webview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.noticeBack = noticeBack;
    this.toolbar = toolbar;
    this.tvTitle = tvTitle;
    this.itemNoticeTag = itemNoticeTag;
    this.itemNoticeTime = itemNoticeTime;
    this.noticeShare = noticeShare;
    this.webview = webview;
  }

  @NonNull
  public static FragmentNoticeDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentNoticeDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot go straight to the library rather than being handled here as the view
    // bindings do.
    return ViewDataBinding.<FragmentNoticeDetailBinding>inflateInternal(inflater, R.layout.fragment_notice_detail, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentNoticeDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentNoticeDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Same as the four-argument form with no parent and no attachment.
    return ViewDataBinding.<FragmentNoticeDetailBinding>inflateInternal(inflater, R.layout.fragment_notice_detail, null, false, component);
  }

  public static FragmentNoticeDetailBinding bind(@NonNull View view) {
    // Uses the default component, as the non-deprecated inflate overloads do.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentNoticeDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // The inherited bind looks up the binding for view using this layout's id, and the result is
    // cast to this type.
    return (FragmentNoticeDetailBinding)bind(component, view, R.layout.fragment_notice_detail);
  }
}
