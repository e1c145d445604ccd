/*
 * Exposes the thirteen views of activity_user_reset_v2 that carry ids as public final fields, and
 * offers static factories that either inflate that layout or wrap a root already inflated. The
 * short factories fill in DataBindingUtil's default component and forward to deprecated overloads,
 * which pass R.layout.activity_user_reset_v2 to inflateInternal or bind on ViewDataBinding. Fields
 * are assigned once, in the constructor, by a concrete subclass.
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
 * Binding for activity_user_reset_v2: one final field per view with an id that the code reads.
 */
public abstract class ActivityUserResetV2Binding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView resetAgreement;

  @NonNull
  public final android.widget.CheckBox resetAgreementCheck;

  @NonNull
  public final android.widget.TextView resetAgreementClick;

  @NonNull
  public final android.widget.EditText resetCode;

  @NonNull
  public final android.widget.TextView resetGet;

  @NonNull
  public final android.widget.ImageView resetLogo;

  /**
   * Typed as the app's own MenuBarView, so the layout must use that class for reset_menu.
   */
  @NonNull
  public final com.fenlator.widget.view.MenuBarView resetMenu;

  @NonNull
  public final android.widget.EditText resetPassword;

  @NonNull
  public final android.widget.EditText resetPassword2;

  @NonNull
  public final android.widget.EditText resetPhone;

  @NonNull
  public final android.widget.ImageView resetShow;

  @NonNull
  public final android.widget.ImageView resetShow2;

  @NonNull
  public final android.widget.TextView resetSubmit;

  /**
   * Arguments are positional and follow field order; resetPassword and resetPassword2, and
   * resetShow and resetShow2, share a type and sit side by side, so swapping either pair would
   * still compile but bind the wrong views.
   */
  public ActivityUserResetV2Binding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView resetAgreement,
      android.widget.CheckBox resetAgreementCheck,
      android.widget.TextView resetAgreementClick,
      android.widget.EditText resetCode,
      android.widget.TextView resetGet,
      android.widget.ImageView resetLogo,
      com.fenlator.widget.view.MenuBarView resetMenu,
      android.widget.EditText resetPassword,
      android.widget.EditText resetPassword2,
      android.widget.EditText resetPhone,
      android.widget.ImageView resetShow,
      android.widget.ImageView resetShow2,
      android.widget.TextView resetSubmit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.resetAgreement = resetAgreement;
    this.resetAgreementCheck = resetAgreementCheck;
    this.resetAgreementClick = resetAgreementClick;
    this.resetCode = resetCode;
    this.resetGet = resetGet;
    this.resetLogo = resetLogo;
    this.resetMenu = resetMenu;
    this.resetPassword = resetPassword;
    this.resetPassword2 = resetPassword2;
    this.resetPhone = resetPhone;
    this.resetShow = resetShow;
    this.resetShow2 = resetShow2;
    this.resetSubmit = resetSubmit;
  }

  @NonNull
  public static ActivityUserResetV2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // attachToRoot true adds the tree to root; false keeps it detached while root still shapes its
    // layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityUserResetV2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityUserResetV2Binding>inflateInternal(inflater, R.layout.activity_user_reset_v2, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityUserResetV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityUserResetV2Binding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates detached with no parent, so layout_ attributes on the top view wait until the
    // caller adds it to a container.
    return ViewDataBinding.<ActivityUserResetV2Binding>inflateInternal(inflater, R.layout.activity_user_reset_v2, null, false, component);
  }

  /**
   * For a view that is already this layout's root; avoids inflating a second copy.
   */
  public static ActivityUserResetV2Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityUserResetV2Binding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the lookup for this layout id yields an ActivityUserResetV2Binding.
    return (ActivityUserResetV2Binding)bind(component, view, R.layout.activity_user_reset_v2);
  }
}
