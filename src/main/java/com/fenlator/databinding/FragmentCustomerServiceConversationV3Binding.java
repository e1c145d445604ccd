/*
 * Binds the inflated fragment_customer_service_conversation_v3 tree. It covers the message list
 * and text input, the send, voice, emoji, image, video and other action views, the emoji and more
 * panels, three quick-question entries, and the loading, empty, error and session-status views.
 * bind searches 35 ids in one fixed order and stops at the first that is absent; otherwise it
 * passes the root plus all 35 views to the private constructor in the same order. inflate is a
 * thin front end that inflates the layout and calls bind. Once built, the binding holds only final
 * references, and showing, hiding or filling these views is left to the caller.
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
 * View binding for fragment_customer_service_conversation_v3: the root and one field per view with an id that the code reads.
 */
public final class FragmentCustomerServiceConversationV3Binding implements ViewBinding {
  /**
   * The layout's root, which is also the view handed to bind; getRoot returns it typed as
   * LinearLayout, so callers need no cast.
   */
  @NonNull
  public final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.LinearLayout businessActionList;

  /**
   * Typed as TextView, like most buttons here; a Button in the layout also fits, since Button
   * extends TextView.
   */
  @NonNull
  public final android.widget.TextView closeButton;

  @NonNull
  public final android.widget.TextView emojiButton;

  @NonNull
  public final android.widget.LinearLayout emojiContainer;

  /**
   * emojiPanel and morePanel are both FrameLayouts and emojiContainer is a LinearLayout; bind only
   * checks that each id resolves to a view of that class.
   */
  @NonNull
  public final android.widget.FrameLayout emojiPanel;

  @NonNull
  public final android.widget.TextView emptyState;

  /**
   * Typed as plain View, like errorAction and loading, so bind accepts any kind of view under this
   * id, and callers get only View methods without a cast.
   */
  @NonNull
  public final android.view.View endAi;

  @NonNull
  public final android.view.View errorAction;

  @NonNull
  public final android.widget.TextView errorMessage;

  @NonNull
  public final android.widget.LinearLayout errorState;

  @NonNull
  public final android.widget.TextView formButton;

  @NonNull
  public final android.widget.TextView hideButton;

  /**
   * Typed as ImageView, so an ImageButton, which extends ImageView, also satisfies it; the same
   * holds for recoveryButton and voiceModeButton.
   */
  @NonNull
  public final android.widget.ImageView imageButton;

  @NonNull
  public final android.view.View loading;

  @NonNull
  public final android.widget.EditText messageInput;

  /**
   * The RecyclerView found under messages; nothing here sets its adapter or layout manager.
   */
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView messages;

  @NonNull
  public final android.widget.TextView moreButton;

  @NonNull
  public final android.widget.FrameLayout morePanel;

  @NonNull
  public final android.widget.TextView orderButton;

  /**
   * One of three separate fields for the quick-question entries; bind looks each one up by its own
   * id rather than collecting them.
   */
  @NonNull
  public final android.widget.TextView quickQuestion1;

  @NonNull
  public final android.widget.TextView quickQuestion2;

  @NonNull
  public final android.widget.TextView quickQuestion3;

  @NonNull
  public final android.widget.ImageView recoveryButton;

  @NonNull
  public final android.widget.LinearLayout recoveryEntry;

  @NonNull
  public final android.widget.FrameLayout refreshBusinessActions;

  @NonNull
  public final android.widget.TextView resolveButton;

  @NonNull
  public final android.widget.TextView restartButton;

  @NonNull
  public final android.widget.TextView sendButton;

  @NonNull
  public final android.widget.TextView sessionStatusSubtitle;

  @NonNull
  public final android.widget.TextView sessionStatusTitle;

  @NonNull
  public final android.widget.TextView statusLabel;

  @NonNull
  public final android.widget.TextView systemFeedbackButton;

  @NonNull
  public final android.widget.TextView videoButton;

  @NonNull
  public final android.widget.ImageView voiceModeButton;

  @NonNull
  public final android.widget.TextView voiceRecordButton;

  /**
   * Arguments are positional and many share the type TextView. Swapping two of them in the call at
   * the end of bind still compiles but assigns views to the wrong fields, so keep that call and
   * this list in the same order.
   */
  private FragmentCustomerServiceConversationV3Binding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.LinearLayout businessActionList, @NonNull android.widget.TextView closeButton, @NonNull android.widget.TextView emojiButton, @NonNull android.widget.LinearLayout emojiContainer, @NonNull android.widget.FrameLayout emojiPanel, @NonNull android.widget.TextView emptyState, @NonNull android.view.View endAi, @NonNull android.view.View errorAction, @NonNull android.widget.TextView errorMessage, @NonNull android.widget.LinearLayout errorState, @NonNull android.widget.TextView formButton, @NonNull android.widget.TextView hideButton, @NonNull android.widget.ImageView imageButton, @NonNull android.view.View loading, @NonNull android.widget.EditText messageInput, @NonNull androidx.recyclerview.widget.RecyclerView messages, @NonNull android.widget.TextView moreButton, @NonNull android.widget.FrameLayout morePanel, @NonNull android.widget.TextView orderButton, @NonNull android.widget.TextView quickQuestion1, @NonNull android.widget.TextView quickQuestion2, @NonNull android.widget.TextView quickQuestion3, @NonNull android.widget.ImageView recoveryButton, @NonNull android.widget.LinearLayout recoveryEntry, @NonNull android.widget.FrameLayout refreshBusinessActions, @NonNull android.widget.TextView resolveButton, @NonNull android.widget.TextView restartButton, @NonNull android.widget.TextView sendButton, @NonNull android.widget.TextView sessionStatusSubtitle, @NonNull android.widget.TextView sessionStatusTitle, @NonNull android.widget.TextView statusLabel, @NonNull android.widget.TextView systemFeedbackButton, @NonNull android.widget.TextView videoButton, @NonNull android.widget.ImageView voiceModeButton, @NonNull android.widget.TextView voiceRecordButton) {
    this.rootView = rootView;
    this.businessActionList = businessActionList;
    this.closeButton = closeButton;
    this.emojiButton = emojiButton;
    this.emojiContainer = emojiContainer;
    this.emojiPanel = emojiPanel;
    this.emptyState = emptyState;
    this.endAi = endAi;
    this.errorAction = errorAction;
    this.errorMessage = errorMessage;
    this.errorState = errorState;
    this.formButton = formButton;
    this.hideButton = hideButton;
    this.imageButton = imageButton;
    this.loading = loading;
    this.messageInput = messageInput;
    this.messages = messages;
    this.moreButton = moreButton;
    this.morePanel = morePanel;
    this.orderButton = orderButton;
    this.quickQuestion1 = quickQuestion1;
    this.quickQuestion2 = quickQuestion2;
    this.quickQuestion3 = quickQuestion3;
    this.recoveryButton = recoveryButton;
    this.recoveryEntry = recoveryEntry;
    this.refreshBusinessActions = refreshBusinessActions;
    this.resolveButton = resolveButton;
    this.restartButton = restartButton;
    this.sendButton = sendButton;
    this.sessionStatusSubtitle = sessionStatusSubtitle;
    this.sessionStatusTitle = sessionStatusTitle;
    this.statusLabel = statusLabel;
    this.systemFeedbackButton = systemFeedbackButton;
    this.videoButton = videoButton;
    this.voiceModeButton = voiceModeButton;
    this.voiceRecordButton = voiceRecordButton;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    // Returns the field rather than doing a new lookup, so repeated calls give the same object.
    return rootView;
  }

  @NonNull
  public static FragmentCustomerServiceConversationV3Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so there are no container layout params and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCustomerServiceConversationV3Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent supplies layout params for the root without attaching it. The addView below attaches
    // on request and requires parent to be non-null in that case.
    View root = inflater.inflate(R.layout.fragment_customer_service_conversation_v3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCustomerServiceConversationV3Binding bind(@NonNull View rootView) {
    int id;
    // Each of the 35 steps first sets id and then searches. Any miss breaks out of this labeled
    // block with id left on the missing view, skipping every later lookup. A found view whose
    // class does not fit the declared type throws ClassCastException at assignment.
    missingId: {
      id = R.id.business_action_list;
      android.widget.LinearLayout businessActionList = ViewBindings.findChildViewById(rootView, id);
      if (businessActionList == null) {
        break missingId;
      }

      // The id is closeButton in camelCase, a separate id constant from close_button.
      id = R.id.closeButton;
      android.widget.TextView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.emoji_button;
      android.widget.TextView emojiButton = ViewBindings.findChildViewById(rootView, id);
      if (emojiButton == null) {
        break missingId;
      }

      id = R.id.emoji_container;
      android.widget.LinearLayout emojiContainer = ViewBindings.findChildViewById(rootView, id);
      if (emojiContainer == null) {
        break missingId;
      }

      id = R.id.emoji_panel;
      android.widget.FrameLayout emojiPanel = ViewBindings.findChildViewById(rootView, id);
      if (emojiPanel == null) {
        break missingId;
      }

      // empty_state is bound as a TextView, not a container, so in the layout it must be a
      // TextView or a subclass of one.
      id = R.id.empty_state;
      android.widget.TextView emptyState = ViewBindings.findChildViewById(rootView, id);
      if (emptyState == null) {
        break missingId;
      }

      // Declared as View, so this check only proves that a view with the id end_ai exists,
      // whatever its class.
      id = R.id.end_ai;
      android.view.View endAi = ViewBindings.findChildViewById(rootView, id);
      if (endAi == null) {
        break missingId;
      }

      id = R.id.error_action;
      android.view.View errorAction = ViewBindings.findChildViewById(rootView, id);
      if (errorAction == null) {
        break missingId;
      }

      id = R.id.error_message;
      android.widget.TextView errorMessage = ViewBindings.findChildViewById(rootView, id);
      if (errorMessage == null) {
        break missingId;
      }

      id = R.id.error_state;
      android.widget.LinearLayout errorState = ViewBindings.findChildViewById(rootView, id);
      if (errorState == null) {
        break missingId;
      }

      id = R.id.form_button;
      android.widget.TextView formButton = ViewBindings.findChildViewById(rootView, id);
      if (formButton == null) {
        break missingId;
      }

      id = R.id.hide_button;
      android.widget.TextView hideButton = ViewBindings.findChildViewById(rootView, id);
      if (hideButton == null) {
        break missingId;
      }

      id = R.id.image_button;
      android.widget.ImageView imageButton = ViewBindings.findChildViewById(rootView, id);
      if (imageButton == null) {
        break missingId;
      }

      // loading is a plain View, so a progress bar or any other view with this id passes.
      id = R.id.loading;
      android.view.View loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      // Any EditText subclass in the layout satisfies this lookup.
      id = R.id.message_input;
      android.widget.EditText messageInput = ViewBindings.findChildViewById(rootView, id);
      if (messageInput == null) {
        break missingId;
      }

      id = R.id.messages;
      androidx.recyclerview.widget.RecyclerView messages = ViewBindings.findChildViewById(rootView, id);
      if (messages == null) {
        break missingId;
      }

      id = R.id.more_button;
      android.widget.TextView moreButton = ViewBindings.findChildViewById(rootView, id);
      if (moreButton == null) {
        break missingId;
      }

      id = R.id.more_panel;
      android.widget.FrameLayout morePanel = ViewBindings.findChildViewById(rootView, id);
      if (morePanel == null) {
        break missingId;
      }

      id = R.id.order_button;
      android.widget.TextView orderButton = ViewBindings.findChildViewById(rootView, id);
      if (orderButton == null) {
        break missingId;
      }

      // The three quick-question lookups run back to back, so if quick_question2 is missing,
      // quick_question1 has already been found but quick_question3 is never searched.
      id = R.id.quick_question1;
      android.widget.TextView quickQuestion1 = ViewBindings.findChildViewById(rootView, id);
      if (quickQuestion1 == null) {
        break missingId;
      }

      id = R.id.quick_question2;
      android.widget.TextView quickQuestion2 = ViewBindings.findChildViewById(rootView, id);
      if (quickQuestion2 == null) {
        break missingId;
      }

      id = R.id.quick_question3;
      android.widget.TextView quickQuestion3 = ViewBindings.findChildViewById(rootView, id);
      if (quickQuestion3 == null) {
        break missingId;
      }

      id = R.id.recovery_button;
      android.widget.ImageView recoveryButton = ViewBindings.findChildViewById(rootView, id);
      if (recoveryButton == null) {
        break missingId;
      }

      id = R.id.recovery_entry;
      android.widget.LinearLayout recoveryEntry = ViewBindings.findChildViewById(rootView, id);
      if (recoveryEntry == null) {
        break missingId;
      }

      // refresh_business_actions is a FrameLayout here, while business_action_list, looked up
      // first, is a LinearLayout; changing either container's type in the layout means changing
      // the matching field type too.
      id = R.id.refresh_business_actions;
      android.widget.FrameLayout refreshBusinessActions = ViewBindings.findChildViewById(rootView, id);
      if (refreshBusinessActions == null) {
        break missingId;
      }

      id = R.id.resolve_button;
      android.widget.TextView resolveButton = ViewBindings.findChildViewById(rootView, id);
      if (resolveButton == null) {
        break missingId;
      }

      id = R.id.restart_button;
      android.widget.TextView restartButton = ViewBindings.findChildViewById(rootView, id);
      if (restartButton == null) {
        break missingId;
      }

      id = R.id.send_button;
      android.widget.TextView sendButton = ViewBindings.findChildViewById(rootView, id);
      if (sendButton == null) {
        break missingId;
      }

      // session_status_subtitle is searched before session_status_title, so a layout missing both
      // reports the subtitle.
      id = R.id.session_status_subtitle;
      android.widget.TextView sessionStatusSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (sessionStatusSubtitle == null) {
        break missingId;
      }

      id = R.id.session_status_title;
      android.widget.TextView sessionStatusTitle = ViewBindings.findChildViewById(rootView, id);
      if (sessionStatusTitle == null) {
        break missingId;
      }

      id = R.id.status_label;
      android.widget.TextView statusLabel = ViewBindings.findChildViewById(rootView, id);
      if (statusLabel == null) {
        break missingId;
      }

      id = R.id.system_feedback_button;
      android.widget.TextView systemFeedbackButton = ViewBindings.findChildViewById(rootView, id);
      if (systemFeedbackButton == null) {
        break missingId;
      }

      // video_button is a TextView while voice_mode_button, next, is an ImageView; keep each
      // layout element compatible with its field's type.
      id = R.id.video_button;
      android.widget.TextView videoButton = ViewBindings.findChildViewById(rootView, id);
      if (videoButton == null) {
        break missingId;
      }

      id = R.id.voice_mode_button;
      android.widget.ImageView voiceModeButton = ViewBindings.findChildViewById(rootView, id);
      if (voiceModeButton == null) {
        break missingId;
      }

      // Last of the 35 lookups; passing it means every required view is present.
      id = R.id.voice_record_button;
      android.widget.TextView voiceRecordButton = ViewBindings.findChildViewById(rootView, id);
      if (voiceRecordButton == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException. The 36 arguments
      // must line up one for one with the constructor's parameters.
      return new FragmentCustomerServiceConversationV3Binding((android.widget.LinearLayout) rootView, businessActionList, closeButton, emojiButton, emojiContainer, emojiPanel, emptyState, endAi, errorAction, errorMessage, errorState, formButton, hideButton, imageButton, loading, messageInput, messages, moreButton, morePanel, orderButton, quickQuestion1, quickQuestion2, quickQuestion3, recoveryButton, recoveryEntry, refreshBusinessActions, resolveButton, restartButton, sendButton, sessionStatusSubtitle, sessionStatusTitle, statusLabel, systemFeedbackButton, videoButton, voiceModeButton, voiceRecordButton);
    }
    // Example: a layout lacking only message_input passes the first 14 lookups, leaves id at
    // R.id.message_input, and throws with that id's package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
