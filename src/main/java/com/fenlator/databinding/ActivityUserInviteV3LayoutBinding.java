/*
 * Exposes the sixteen id-bearing views of activity_user_invite_v3_layout as public final fields
 * and provides static factories that produce a binding by inflating the layout or by wrapping an
 * already inflated root. The non-deprecated factories supply DataBindingUtil's default component
 * and delegate to deprecated overloads, which pass R.layout.activity_user_invite_v3_layout to
 * ViewDataBinding's inflateInternal or bind. The concrete subclass supplies every field through
 * the constructor, after which none can be reassigned.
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
 * Binding for activity_user_invite_v3_layout: one final field per view with an id that the code reads.
 */
public abstract class ActivityUserInviteV3LayoutBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.FrameLayout clQrc;

  /**
   * Typed as plain View, so the layout may use any widget for this id and callers see only View
   * methods.
   */
  @NonNull
  public final android.view.View inviteNow;

  @NonNull
  public final android.widget.TextView inviteNum;

  @NonNull
  public final android.widget.TextView inviteRegistrationRoute;

  @NonNull
  public final android.widget.TextView inviteTicker;

  @NonNull
  public final androidx.appcompat.widget.Toolbar inviteToolbar;

  @NonNull
  public final android.widget.ImageView ivQrc;

  @NonNull
  public final android.widget.TextView nextRewardText;

  @NonNull
  public final android.widget.TextView paidInviteNum;

  /**
   * Both containers are typed as LinearLayout, so code can add or remove children in them
   * directly.
   */
  @NonNull
  public final android.widget.LinearLayout paidTierContainer;

  @NonNull
  public final android.widget.LinearLayout registerTierContainer;

  @NonNull
  public final android.widget.TextView tickerSource;

  @NonNull
  public final android.widget.TextView tvCopyUrl;

  @NonNull
  public final android.widget.TextView tvDownQrc;

  @NonNull
  public final android.widget.TextView tvLinkUrl;

  @NonNull
  public final android.widget.TextView tvRule;

  /**
   * Parameters follow field order exactly; the concrete subclass passes views by position, so
   * reordering them here without reordering its casts would bind the wrong views.
   */
  public ActivityUserInviteV3LayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.FrameLayout clQrc,
      android.view.View inviteNow,
      android.widget.TextView inviteNum,
      android.widget.TextView inviteRegistrationRoute,
      android.widget.TextView inviteTicker,
      androidx.appcompat.widget.Toolbar inviteToolbar,
      android.widget.ImageView ivQrc,
      android.widget.TextView nextRewardText,
      android.widget.TextView paidInviteNum,
      android.widget.LinearLayout paidTierContainer,
      android.widget.LinearLayout registerTierContainer,
      android.widget.TextView tickerSource,
      android.widget.TextView tvCopyUrl,
      android.widget.TextView tvDownQrc,
      android.widget.TextView tvLinkUrl,
      android.widget.TextView tvRule) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clQrc = clQrc;
    this.inviteNow = inviteNow;
    this.inviteNum = inviteNum;
    this.inviteRegistrationRoute = inviteRegistrationRoute;
    this.inviteTicker = inviteTicker;
    this.inviteToolbar = inviteToolbar;
    this.ivQrc = ivQrc;
    this.nextRewardText = nextRewardText;
    this.paidInviteNum = paidInviteNum;
    this.paidTierContainer = paidTierContainer;
    this.registerTierContainer = registerTierContainer;
    this.tickerSource = tickerSource;
    this.tvCopyUrl = tvCopyUrl;
    this.tvDownQrc = tvDownQrc;
    this.tvLinkUrl = tvLinkUrl;
    this.tvRule = tvRule;
  }

  @NonNull
  public static ActivityUserInviteV3LayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Passing a non-null root with attachToRoot false lets the top view's layout_ attributes
    // become layout params without adding the view to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityUserInviteV3LayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityUserInviteV3LayoutBinding>inflateInternal(inflater, R.layout.activity_user_invite_v3_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityUserInviteV3LayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityUserInviteV3LayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and no attach, so the caller is responsible for adding the returned
    // root to a container.
    return ViewDataBinding.<ActivityUserInviteV3LayoutBinding>inflateInternal(inflater, R.layout.activity_user_invite_v3_layout, null, false, component);
  }

  /**
   * Use on a view that is already the root of this layout, so no second inflation happens.
   */
  public static ActivityUserInviteV3LayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityUserInviteV3LayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast depends on the binder lookup for this layout id returning an
    // ActivityUserInviteV3LayoutBinding.
    return (ActivityUserInviteV3LayoutBinding)bind(component, view, R.layout.activity_user_invite_v3_layout);
  }
}
