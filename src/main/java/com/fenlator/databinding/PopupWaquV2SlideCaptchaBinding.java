/*
 * Gives typed access to the slide captcha view of the popup_waqu_v2_slide_captcha layout and
 * creates instances by inflating that layout or binding a view already inflated from it. Overloads
 * without a component argument fetch DataBindingUtil's default component and forward to the
 * overload that takes one, which passes the layout id to ViewDataBinding. The subclass finds the
 * view and passes it to the constructor.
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
 * Binding for popup_waqu_v2_slide_captcha: one final field per view with an id that the code reads.
 */
public abstract class PopupWaquV2SlideCaptchaBinding extends ViewDataBinding {
  /**
   * Set once in the constructor; non-null is declared here but not checked.
   */
  @NonNull
  public final com.fenlator.widget.SlideCaptchaView slideCaptcha;

  public PopupWaquV2SlideCaptchaBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.fenlator.widget.SlideCaptchaView slideCaptcha) {
    super(_bindingComponent, _root, _localFieldCount);
    this.slideCaptcha = slideCaptcha;
  }

  @NonNull
  public static PopupWaquV2SlideCaptchaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PopupWaquV2SlideCaptchaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false a non-null root only lends layout params; with true the inflated
    // view is added to it.
    return ViewDataBinding.<PopupWaquV2SlideCaptchaBinding>inflateInternal(inflater, R.layout.popup_waqu_v2_slide_captcha, root, attachToRoot, component);
  }

  @NonNull
  public static PopupWaquV2SlideCaptchaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PopupWaquV2SlideCaptchaBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<PopupWaquV2SlideCaptchaBinding>inflateInternal(inflater, R.layout.popup_waqu_v2_slide_captcha, null, false, component);
  }

  public static PopupWaquV2SlideCaptchaBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PopupWaquV2SlideCaptchaBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds when the view was inflated from popup_waqu_v2_slide_captcha.
    return (PopupWaquV2SlideCaptchaBinding)bind(component, view, R.layout.popup_waqu_v2_slide_captcha);
  }
}
