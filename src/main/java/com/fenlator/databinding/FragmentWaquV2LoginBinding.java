/*
 * Declares fourteen id'd views of fragment_waqu_v2_login as public final fields on top of the data
 * binding base class, with static ways to get a binding for that layout. A subclass supplies the
 * views through the constructor. inflate and bind forward to ViewDataBinding with this layout's
 * resource id. The forms without a component pass DataBindingUtil's default one, and the forms
 * with a component are deprecated.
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
 * Binding for fragment_waqu_v2_login: one final field per view with an id that the code reads.
 */
public abstract class FragmentWaquV2LoginBinding extends ViewDataBinding {
  /**
   * Typed as plain View, as are loginReset and loginRevise, so only View methods are available
   * without a cast.
   */
  @NonNull
  public final android.view.View agreement;

  @NonNull
  public final android.widget.TextView loginAgreementClick;

  /**
   * loginCode, loginPasswdEdit and loginPhoneEdit are the three EditText fields; any text a caller
   * reads comes straight from these views.
   */
  @NonNull
  public final android.widget.EditText loginCode;

  @NonNull
  public final android.widget.TextView loginGet;

  @NonNull
  public final android.widget.LinearLayout loginPasswd;

  @NonNull
  public final android.widget.EditText loginPasswdEdit;

  @NonNull
  public final android.widget.LinearLayout loginPhone;

  @NonNull
  public final android.widget.EditText loginPhoneEdit;

  @NonNull
  public final android.widget.CheckBox loginRecallCheck;

  @NonNull
  public final android.view.View loginReset;

  @NonNull
  public final android.view.View loginRevise;

  @NonNull
  public final android.widget.ImageView loginShow;

  @NonNull
  public final android.widget.TextView loginSubmit;

  @NonNull
  public final com.google.android.material.tabs.TabLayout loginTab;

  /**
   * Values are stored as passed, with no null checks; _localFieldCount goes to the base class
   * unchanged.
   */
  public FragmentWaquV2LoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.view.View agreement,
      android.widget.TextView loginAgreementClick,
      android.widget.EditText loginCode,
      android.widget.TextView loginGet,
      android.widget.LinearLayout loginPasswd,
      android.widget.EditText loginPasswdEdit,
      android.widget.LinearLayout loginPhone,
      android.widget.EditText loginPhoneEdit,
      android.widget.CheckBox loginRecallCheck,
      android.view.View loginReset,
      android.view.View loginRevise,
      android.widget.ImageView loginShow,
      android.widget.TextView loginSubmit,
      com.google.android.material.tabs.TabLayout loginTab) {
    super(_bindingComponent, _root, _localFieldCount);
    this.agreement = agreement;
    this.loginAgreementClick = loginAgreementClick;
    this.loginCode = loginCode;
    this.loginGet = loginGet;
    this.loginPasswd = loginPasswd;
    this.loginPasswdEdit = loginPasswdEdit;
    this.loginPhone = loginPhone;
    this.loginPhoneEdit = loginPhoneEdit;
    this.loginRecallCheck = loginRecallCheck;
    this.loginReset = loginReset;
    this.loginRevise = loginRevise;
    this.loginShow = loginShow;
    this.loginSubmit = loginSubmit;
    this.loginTab = loginTab;
  }

  @NonNull
  public static FragmentWaquV2LoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Resolves the default component first and then takes the deprecated path with it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentWaquV2LoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates by layout id. root supplies layout params and, when attachToRoot is
    // true, becomes the parent.
    return ViewDataBinding.<FragmentWaquV2LoginBinding>inflateInternal(inflater, R.layout.fragment_waqu_v2_login, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentWaquV2LoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Default component, no parent, not attached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentWaquV2LoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent, so the root gets no parent layout params and is not attached.
    return ViewDataBinding.<FragmentWaquV2LoginBinding>inflateInternal(inflater, R.layout.fragment_waqu_v2_login, null, false, component);
  }

  public static FragmentWaquV2LoginBinding bind(@NonNull View view) {
    // Binds an already inflated view using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentWaquV2LoginBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds by this layout's id and narrows the ViewDataBinding result to this class.
    return (FragmentWaquV2LoginBinding)bind(component, view, R.layout.fragment_waqu_v2_login);
  }
}
