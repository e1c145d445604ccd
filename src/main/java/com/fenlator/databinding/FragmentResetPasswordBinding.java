/*
 * Wraps fragment_reset_password: bind finds eleven required children under the LinearLayout root
 * (three LinearLayouts, four EditTexts and four TextViews) in a fixed order and throws a
 * NullPointerException naming the first one missing. Both inflate overloads inflate without
 * attaching, add the root to the parent when asked and then call bind, so each binding is built
 * only after every lookup succeeds. The binding holds final references and does no work of its
 * own.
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
 * View binding for fragment_reset_password: the root and one field per view with an id that the code reads.
 */
public final class FragmentResetPasswordBinding implements ViewBinding {
  @NonNull
  public final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.EditText accountInput;

  @NonNull
  public final android.widget.LinearLayout accountStepLayout;

  @NonNull
  public final android.widget.EditText codeInput;

  @NonNull
  public final android.widget.TextView codeSentHint;

  @NonNull
  public final android.widget.EditText confirmPasswordInput;

  @NonNull
  public final android.widget.LinearLayout contentLayout;

  @NonNull
  public final android.widget.TextView nextButton;

  @NonNull
  public final android.widget.EditText passwordInput;

  @NonNull
  public final android.widget.LinearLayout resetStepLayout;

  @NonNull
  public final android.widget.TextView sendCodeButton;

  @NonNull
  public final android.widget.TextView submitButton;

  /**
   * Takes the root and then the eleven views in bind's lookup order. Several views share a type,
   * so swapped arguments compile but bind the wrong views.
   */
  private FragmentResetPasswordBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.EditText accountInput, @NonNull android.widget.LinearLayout accountStepLayout, @NonNull android.widget.EditText codeInput, @NonNull android.widget.TextView codeSentHint, @NonNull android.widget.EditText confirmPasswordInput, @NonNull android.widget.LinearLayout contentLayout, @NonNull android.widget.TextView nextButton, @NonNull android.widget.EditText passwordInput, @NonNull android.widget.LinearLayout resetStepLayout, @NonNull android.widget.TextView sendCodeButton, @NonNull android.widget.TextView submitButton) {
    this.rootView = rootView;
    this.accountInput = accountInput;
    this.accountStepLayout = accountStepLayout;
    this.codeInput = codeInput;
    this.codeSentHint = codeSentHint;
    this.confirmPasswordInput = confirmPasswordInput;
    this.contentLayout = contentLayout;
    this.nextButton = nextButton;
    this.passwordInput = passwordInput;
    this.resetStepLayout = resetStepLayout;
    this.sendCodeButton = sendCodeButton;
    this.submitButton = submitButton;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentResetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentResetPasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // false makes the inflater return the layout root, which bind needs; parent only contributes
    // layout params.
    View root = inflater.inflate(R.layout.fragment_reset_password, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, and parent must then be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentResetPasswordBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress, so the code after this block can name the one that failed.
    // Example: with the first six found and next_button missing, id is R.id.next_button on exit,
    // and password_input, reset_step_layout, send_code_button and submit_button are never
    // searched.
    missingId: {
      id = R.id.account_input;
      // The generic lookup casts to EditText at this assignment, so a view of another class under
      // account_input throws ClassCastException instead of breaking out.
      android.widget.EditText accountInput = ViewBindings.findChildViewById(rootView, id);
      if (accountInput == null) {
        break missingId;
      }

      id = R.id.account_step_layout;
      android.widget.LinearLayout accountStepLayout = ViewBindings.findChildViewById(rootView, id);
      if (accountStepLayout == null) {
        break missingId;
      }

      id = R.id.code_input;
      android.widget.EditText codeInput = ViewBindings.findChildViewById(rootView, id);
      if (codeInput == null) {
        break missingId;
      }

      id = R.id.code_sent_hint;
      android.widget.TextView codeSentHint = ViewBindings.findChildViewById(rootView, id);
      if (codeSentHint == null) {
        break missingId;
      }

      id = R.id.confirm_password_input;
      android.widget.EditText confirmPasswordInput = ViewBindings.findChildViewById(rootView, id);
      if (confirmPasswordInput == null) {
        break missingId;
      }

      id = R.id.content_layout;
      android.widget.LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.next_button;
      android.widget.TextView nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.password_input;
      android.widget.EditText passwordInput = ViewBindings.findChildViewById(rootView, id);
      if (passwordInput == null) {
        break missingId;
      }

      id = R.id.reset_step_layout;
      android.widget.LinearLayout resetStepLayout = ViewBindings.findChildViewById(rootView, id);
      if (resetStepLayout == null) {
        break missingId;
      }

      id = R.id.send_code_button;
      android.widget.TextView sendCodeButton = ViewBindings.findChildViewById(rootView, id);
      if (sendCodeButton == null) {
        break missingId;
      }

      id = R.id.submit_button;
      android.widget.TextView submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      // The root cast runs only after all eleven lookups succeed and throws ClassCastException if
      // the root is not a LinearLayout.
      return new FragmentResetPasswordBinding((android.widget.LinearLayout) rootView, accountInput, accountStepLayout, codeInput, codeSentHint, confirmPasswordInput, contentLayout, nextButton, passwordInput, resetStepLayout, sendCodeButton, submitButton);
    }
    // getResourceName expands the failed numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
