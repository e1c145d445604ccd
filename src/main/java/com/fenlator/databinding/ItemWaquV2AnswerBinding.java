/*
 * Declares the item_waqu_v2_answer binding type, with nine final fields holding the answer row's
 * views. The constructor forwards the component, root and observable field count to
 * ViewDataBinding and stores the views; ItemWaquV2AnswerBindingImpl supplies them from its mapped
 * array. The static inflate and bind overloads without a component fill in DataBindingUtil's
 * default component. They end in the deprecated overloads, which hand the layout id to the
 * library.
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
 * Binding for item_waqu_v2_answer: one final field per view with an id that the code reads.
 */
public abstract class ItemWaquV2AnswerBinding extends ViewDataBinding {
  @NonNull
  public final com.fenlator.widget.view.ImageView answerAvatar;

  @NonNull
  public final android.widget.LinearLayout answerLike;

  @NonNull
  public final android.widget.ImageView answerLikeIcon;

  @NonNull
  public final android.widget.TextView answerLikeNum;

  @NonNull
  public final android.widget.TextView answerName;

  @NonNull
  public final android.widget.TextView answerNewContent;

  @NonNull
  public final android.widget.TextView answerOldContent;

  @NonNull
  public final android.widget.TextView answerReply;

  @NonNull
  public final android.widget.TextView answerTime;

  /**
   * Argument order must match the casts in ItemWaquV2AnswerBindingImpl: bindings[1] becomes
   * answerAvatar and bindings[9] becomes answerTime.
   */
  public ItemWaquV2AnswerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.fenlator.widget.view.ImageView answerAvatar,
      android.widget.LinearLayout answerLike,
      android.widget.ImageView answerLikeIcon,
      android.widget.TextView answerLikeNum,
      android.widget.TextView answerName,
      android.widget.TextView answerNewContent,
      android.widget.TextView answerOldContent,
      android.widget.TextView answerReply,
      android.widget.TextView answerTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.answerAvatar = answerAvatar;
    this.answerLike = answerLike;
    this.answerLikeIcon = answerLikeIcon;
    this.answerLikeNum = answerLikeNum;
    this.answerName = answerName;
    this.answerNewContent = answerNewContent;
    this.answerOldContent = answerOldContent;
    this.answerReply = answerReply;
    this.answerTime = answerTime;
  }

  @NonNull
  public static ItemWaquV2AnswerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // root is used for layout params and, when attachToRoot is true, as the parent the inflated
    // view is added to.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemWaquV2AnswerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemWaquV2AnswerBinding>inflateInternal(inflater, R.layout.item_waqu_v2_answer, root, attachToRoot, component);
  }

  @NonNull
  public static ItemWaquV2AnswerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemWaquV2AnswerBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and no attach, so the caller must add the returned root to a
    // container.
    return ViewDataBinding.<ItemWaquV2AnswerBinding>inflateInternal(inflater, R.layout.item_waqu_v2_answer, null, false, component);
  }

  public static ItemWaquV2AnswerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemWaquV2AnswerBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id lets the library build or find the matching binding; the cast assumes the view
    // came from item_waqu_v2_answer.
    return (ItemWaquV2AnswerBinding)bind(component, view, R.layout.item_waqu_v2_answer);
  }
}
