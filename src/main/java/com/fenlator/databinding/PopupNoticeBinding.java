/*
 * Gives typed access to the views of the popup_notice layout, a banner pager and a close image.
 * Every inflate overload ends in ViewDataBinding.inflateInternal with R.layout.popup_notice, and
 * both bind overloads end in ViewDataBinding.bind, so callers get the same binding type whether
 * they inflate new views or wrap existing ones. The two view fields are set once in the
 * constructor and are final afterwards.
 */
package com.fenlator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import com.fenlator.R;
import com.zhpan.bannerview.BannerViewPager;

public abstract class PopupNoticeBinding extends ViewDataBinding {
  public final BannerViewPager noticeBanner;

  public final ImageView noticeClose;

  public PopupNoticeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BannerViewPager noticeBanner, ImageView noticeClose) {
    super(_bindingComponent, _root, _localFieldCount);
    this.noticeBanner = noticeBanner;
    this.noticeClose = noticeClose;
  }

  public static PopupNoticeBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    // A null binding component is passed, so only root and attachToRoot decide where the inflated
    // views go.
    return inflate(inflater, root, attachToRoot, null);
  }

  public static PopupNoticeBinding inflate(LayoutInflater inflater) {
    // With two arguments the null resolves to the Object overload, so the layout is inflated with
    // no parent and is not attached.
    return inflate(inflater, null);
  }

  @Deprecated
  public static PopupNoticeBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object bindingComponent) {
    return ViewDataBinding.<PopupNoticeBinding>inflateInternal(inflater, R.layout.popup_notice, root, attachToRoot, bindingComponent);
  }

  @Deprecated
  public static PopupNoticeBinding inflate(LayoutInflater inflater, Object bindingComponent) {
    return ViewDataBinding.<PopupNoticeBinding>inflateInternal(inflater, R.layout.popup_notice, null, false, bindingComponent);
  }

  public static PopupNoticeBinding bind(View view) {
    return bind(view, null);
  }

  @Deprecated
  public static PopupNoticeBinding bind(View view, Object bindingComponent) {
    // The cast needs the object returned for R.layout.popup_notice to be a PopupNoticeBinding, or
    // a ClassCastException is thrown.
    return (PopupNoticeBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.popup_notice);
  }
}
