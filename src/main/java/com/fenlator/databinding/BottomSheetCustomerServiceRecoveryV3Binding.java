/*
 * Holds direct references to the views of the bottom_sheet_customer_service_recovery_v3 layout, so
 * callers never search the view tree again. inflate builds the tree and hands its root to bind.
 * bind looks up 27 child ids in a fixed order and stops at the first one that is absent, throwing
 * with its resource name. Otherwise it passes the root and every view it found to the private
 * constructor. The object keeps no other state, and each field is final and set once.
 */
package com.fenlator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenlator.R;

/**
 * View binding for bottom_sheet_customer_service_recovery_v3: one final field per view with an id that the code reads.
 */
public final class BottomSheetCustomerServiceRecoveryV3Binding implements ViewBinding {
  /**
   * This is the layout root. bind casts the view it receives to LinearLayout, so a root of another
   * type fails there with ClassCastException.
   */
  @NonNull
  public final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.TextView accountMasked;

  @NonNull
  public final android.widget.TextView accountType;

  @NonNull
  public final android.widget.TextView balance;

  @NonNull
  public final android.widget.ImageView close;

  /**
   * codeContainer is one of five LinearLayout fields besides the root; the others are form,
   * passwordContainer, successPanel and unavailableView.
   */
  @NonNull
  public final android.widget.LinearLayout codeContainer;

  /**
   * codeInput and passwordInput are the only EditText fields; every other text holder here,
   * including submit and sendCode, is a plain TextView.
   */
  @NonNull
  public final android.widget.EditText codeInput;

  @NonNull
  public final android.widget.TextView codeLabel;

  @NonNull
  public final android.widget.RadioButton emailOption;

  @NonNull
  public final android.widget.TextView error;

  @NonNull
  public final android.widget.LinearLayout form;

  @NonNull
  public final android.widget.TextView identity;

  @NonNull
  public final android.widget.ProgressBar loading;

  /**
   * This is the RadioGroup with id customer_service_recovery_method_group. bind looks up the three
   * option buttons separately from it.
   */
  @NonNull
  public final android.widget.RadioGroup methodGroup;

  @NonNull
  public final android.widget.LinearLayout passwordContainer;

  @NonNull
  public final android.widget.EditText passwordInput;

  @NonNull
  public final android.widget.RadioButton passwordOption;

  @NonNull
  public final android.widget.TextView sendCode;

  @NonNull
  public final android.widget.RadioButton smsOption;

  @NonNull
  public final android.widget.TextView submit;

  @NonNull
  public final android.widget.TextView successAccount;

  @NonNull
  public final android.widget.TextView successClose;

  @NonNull
  public final android.widget.LinearLayout successPanel;

  @NonNull
  public final android.widget.TextView svipExpire;

  @NonNull
  public final android.widget.TextView unavailableRetry;

  @NonNull
  public final android.widget.TextView unavailableStatus;

  @NonNull
  public final android.widget.LinearLayout unavailableView;

  @NonNull
  public final android.widget.TextView vipExpire;

  /**
   * The constructor is private, so instances come only from bind, which has already checked every
   * argument for null. Arguments follow field order, with the root first.
   */
  private BottomSheetCustomerServiceRecoveryV3Binding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.TextView accountMasked, @NonNull android.widget.TextView accountType, @NonNull android.widget.TextView balance, @NonNull android.widget.ImageView close, @NonNull android.widget.LinearLayout codeContainer, @NonNull android.widget.EditText codeInput, @NonNull android.widget.TextView codeLabel, @NonNull android.widget.RadioButton emailOption, @NonNull android.widget.TextView error, @NonNull android.widget.LinearLayout form, @NonNull android.widget.TextView identity, @NonNull android.widget.ProgressBar loading, @NonNull android.widget.RadioGroup methodGroup, @NonNull android.widget.LinearLayout passwordContainer, @NonNull android.widget.EditText passwordInput, @NonNull android.widget.RadioButton passwordOption, @NonNull android.widget.TextView sendCode, @NonNull android.widget.RadioButton smsOption, @NonNull android.widget.TextView submit, @NonNull android.widget.TextView successAccount, @NonNull android.widget.TextView successClose, @NonNull android.widget.LinearLayout successPanel, @NonNull android.widget.TextView svipExpire, @NonNull android.widget.TextView unavailableRetry, @NonNull android.widget.TextView unavailableStatus, @NonNull android.widget.LinearLayout unavailableView, @NonNull android.widget.TextView vipExpire) {
    this.rootView = rootView;
    this.accountMasked = accountMasked;
    this.accountType = accountType;
    this.balance = balance;
    this.close = close;
    this.codeContainer = codeContainer;
    this.codeInput = codeInput;
    this.codeLabel = codeLabel;
    this.emailOption = emailOption;
    this.error = error;
    this.form = form;
    this.identity = identity;
    this.loading = loading;
    this.methodGroup = methodGroup;
    this.passwordContainer = passwordContainer;
    this.passwordInput = passwordInput;
    this.passwordOption = passwordOption;
    this.sendCode = sendCode;
    this.smsOption = smsOption;
    this.submit = submit;
    this.successAccount = successAccount;
    this.successClose = successClose;
    this.successPanel = successPanel;
    this.svipExpire = svipExpire;
    this.unavailableRetry = unavailableRetry;
    this.unavailableStatus = unavailableStatus;
    this.unavailableView = unavailableView;
    this.vipExpire = vipExpire;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    // This returns exactly the view that bind was given, as stored in rootView.
    return rootView;
  }

  @NonNull
  public static BottomSheetCustomerServiceRecoveryV3Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is created without parent layout params and left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetCustomerServiceRecoveryV3Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is always false, so inflate returns this layout's root rather than parent.
    // Passing parent still lets the inflater build layout params for the root.
    View root = inflater.inflate(R.layout.bottom_sheet_customer_service_recovery_v3, parent, false);
    if (attachToParent) {
      // Attaching happens by hand, so parent must be non-null whenever attachToParent is true, or
      // this call throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetCustomerServiceRecoveryV3Binding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it names the view that was not found.
    int id;
    // Each break leaves this labelled block and skips the constructor call, so only the exception
    // path after the block runs.
    missingId: {
      id = R.id.customer_service_recovery_account_masked;
      // findChildViewById searches the descendants of rootView, not rootView itself, and yields
      // null when none has the id.
      android.widget.TextView accountMasked = ViewBindings.findChildViewById(rootView, id);
      if (accountMasked == null) {
        break missingId;
      }

      id = R.id.customer_service_recovery_account_type;
      android.widget.TextView accountType = ViewBindings.findChildViewById(rootView, id);
      if (accountType == null) {
        break missingId;
      }

      id = R.id.customer_service_recovery_balance;
      android.widget.TextView balance = ViewBindings.findChildViewById(rootView, id);
      if (balance == null) {
        break missingId;
      }

      id = R.id.customer_service_recovery_close;
      android.widget.ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.customer_service_recovery_code_container;
      android.widget.LinearLayout codeContainer = ViewBindings.findChildViewById(rootView, id);
      if (codeContainer == null) {
        break missingId;
      }

      id = R.id.customer_service_recovery_code_input;
      android.widget.EditText codeInput = ViewBindings.findChildViewById(rootView, id);
      if (codeInput == null) {
        break missingId;
      }

      id = R.id.customer_service_recovery_code_label;
      android.widget.TextView codeLabel = ViewBindings.findChildViewById(rootView, id);
      if (codeLabel == null) {
        break missingId;
      }

      // Ids and field names differ here: method_email is stored as emailOption, and
      // method_password and method_sms below become passwordOption and smsOption.
      id = R.id.customer_service_recovery_method_email;
      android.widget.RadioButton emailOption = ViewBindings.findChildViewById(rootView, id);
      if (emailOption == null) {
        break missingId;
      }

      id = R.id.customer_service_recovery_error;
      android.widget.TextView error = ViewBindings.findChildViewById(rootView, id);
      if (error == null) {
        break missingId;
      }

      id = R.id.customer_service_recovery_form;
      android.widget.LinearLayout form = ViewBindings.findChildViewById(rootView, id);
      if (form == null) {
        break missingId;
      }

      id = R.id.customer_service_recovery_identity;
      android.widget.TextView identity = ViewBindings.findChildViewById(rootView, id);
      if (identity == null) {
        break missingId;
      }

      id = R.id.customer_service_recovery_loading;
      android.widget.ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.customer_service_recovery_method_group;
      android.widget.RadioGroup methodGroup = ViewBindings.findChildViewById(rootView, id);
      if (methodGroup == null) {
        break missingId;
      }

      id = R.id.customer_service_recovery_password_container;
      android.widget.LinearLayout passwordContainer = ViewBindings.findChildViewById(rootView, id);
      if (passwordContainer == null) {
        break missingId;
      }

      id = R.id.customer_service_recovery_password_input;
      android.widget.EditText passwordInput = ViewBindings.findChildViewById(rootView, id);
      if (passwordInput == null) {
        break missingId;
      }

      id = R.id.customer_service_recovery_method_password;
      android.widget.RadioButton passwordOption = ViewBindings.findChildViewById(rootView, id);
      if (passwordOption == null) {
        break missingId;
      }

      id = R.id.customer_service_recovery_send_code;
      android.widget.TextView sendCode = ViewBindings.findChildViewById(rootView, id);
      if (sendCode == null) {
        break missingId;
      }

      // This is the last of the three radio options; the lookup order is by field name, not by the
      // id's position in the layout.
      id = R.id.customer_service_recovery_method_sms;
      android.widget.RadioButton smsOption = ViewBindings.findChildViewById(rootView, id);
      if (smsOption == null) {
        break missingId;
      }

      id = R.id.customer_service_recovery_submit;
      android.widget.TextView submit = ViewBindings.findChildViewById(rootView, id);
      if (submit == null) {
        break missingId;
      }

      id = R.id.customer_service_recovery_success_account;
      android.widget.TextView successAccount = ViewBindings.findChildViewById(rootView, id);
      if (successAccount == null) {
        break missingId;
      }

      id = R.id.customer_service_recovery_success_close;
      android.widget.TextView successClose = ViewBindings.findChildViewById(rootView, id);
      if (successClose == null) {
        break missingId;
      }

      id = R.id.customer_service_recovery_success_panel;
      android.widget.LinearLayout successPanel = ViewBindings.findChildViewById(rootView, id);
      if (successPanel == null) {
        break missingId;
      }

      id = R.id.customer_service_recovery_svip_expire;
      android.widget.TextView svipExpire = ViewBindings.findChildViewById(rootView, id);
      if (svipExpire == null) {
        break missingId;
      }

      id = R.id.customer_service_recovery_unavailable_retry;
      android.widget.TextView unavailableRetry = ViewBindings.findChildViewById(rootView, id);
      if (unavailableRetry == null) {
        break missingId;
      }

      id = R.id.customer_service_recovery_unavailable_status;
      android.widget.TextView unavailableStatus = ViewBindings.findChildViewById(rootView, id);
      if (unavailableStatus == null) {
        break missingId;
      }

      id = R.id.customer_service_recovery_unavailable_view;
      android.widget.LinearLayout unavailableView = ViewBindings.findChildViewById(rootView, id);
      if (unavailableView == null) {
        break missingId;
      }

      id = R.id.customer_service_recovery_vip_expire;
      android.widget.TextView vipExpire = ViewBindings.findChildViewById(rootView, id);
      if (vipExpire == null) {
        break missingId;
      }

      // This is reached only when all 27 lookups found a view. The cast of rootView is the last
      // check before construction.
      return new BottomSheetCustomerServiceRecoveryV3Binding((android.widget.LinearLayout) rootView, accountMasked, accountType, balance, close, codeContainer, codeInput, codeLabel, emailOption, error, form, identity, loading, methodGroup, passwordContainer, passwordInput, passwordOption, sendCode, smsOption, submit, successAccount, successClose, successPanel, svipExpire, unavailableRetry, unavailableStatus, unavailableView, vipExpire);
    }
    // getResourceName gives the full package:type/entry name. For example, if the account_masked
    // and account_type lookups succeed but balance fails, id is
    // R.id.customer_service_recovery_balance and the entry part is
    // customer_service_recovery_balance.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing id is reported, because later lookups never run, so several absent
    // views surface one per failed attempt. The local variable may share the label's name because
    // Java keeps labels in a separate namespace.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
