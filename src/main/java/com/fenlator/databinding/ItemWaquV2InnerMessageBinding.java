/*
 * Declares the ten typed views of the item_waqu_v2_inner_message layout on top of the data binding
 * runtime. Each inflate and bind overload either fetches the default component from
 * DataBindingUtil and forwards to its deprecated twin, or passes the layout id to ViewDataBinding,
 * which builds the concrete subclass. The public constructor forwards its first three arguments to
 * ViewDataBinding and stores the views it receives.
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
 * Binding for item_waqu_v2_inner_message: one final field per view with an id that the code reads.
 */
public abstract class ItemWaquV2InnerMessageBinding extends ViewDataBinding {
  @NonNull
  public final com.fenlator.widget.view.ImageView innerAvatar;

  @NonNull
  public final com.fenlator.widget.view.ImageView innerBanner;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView innerImage;

  @NonNull
  public final android.widget.LinearLayout innerNotice;

  @NonNull
  public final com.fenlator.widget.view.ImageView innerNoticeCover;

  @NonNull
  public final android.widget.TextView innerNoticeTag;

  @NonNull
  public final android.widget.TextView innerNoticeText;

  @NonNull
  public final android.widget.TextView innerNoticeTitle;

  @NonNull
  public final android.widget.TextView innerText;

  @NonNull
  public final android.widget.TextView innerTime;

  /**
   * Called by the concrete class with views it has already taken from the tree. Each view is
   * stored as given, with no check here. _localFieldCount tells ViewDataBinding how many observed
   * fields to track.
   */
  public ItemWaquV2InnerMessageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.fenlator.widget.view.ImageView innerAvatar,
      com.fenlator.widget.view.ImageView innerBanner,
      androidx.recyclerview.widget.RecyclerView innerImage,
      android.widget.LinearLayout innerNotice,
      com.fenlator.widget.view.ImageView innerNoticeCover,
      android.widget.TextView innerNoticeTag,
      android.widget.TextView innerNoticeText,
      android.widget.TextView innerNoticeTitle,
      android.widget.TextView innerText,
      android.widget.TextView innerTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.innerAvatar = innerAvatar;
    this.innerBanner = innerBanner;
    this.innerImage = innerImage;
    this.innerNotice = innerNotice;
    this.innerNoticeCover = innerNoticeCover;
    this.innerNoticeTag = innerNoticeTag;
    this.innerNoticeText = innerNoticeText;
    this.innerNoticeTitle = innerNoticeTitle;
    this.innerText = innerText;
    this.innerTime = innerTime;
  }

  @NonNull
  public static ItemWaquV2InnerMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // getDefaultComponent returns whatever was set through DataBindingUtil.setDefaultComponent,
    // which may be null, and that value is passed on unchanged.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemWaquV2InnerMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and binds the result, attaching it to root only when
    // attachToRoot is true.
    return ViewDataBinding.<ItemWaquV2InnerMessageBinding>inflateInternal(inflater, R.layout.item_waqu_v2_inner_message, root, attachToRoot, component);
  }

  @NonNull
  public static ItemWaquV2InnerMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemWaquV2InnerMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With no parent and no attach, the item is created detached and has no layout params from a
    // container.
    return ViewDataBinding.<ItemWaquV2InnerMessageBinding>inflateInternal(inflater, R.layout.item_waqu_v2_inner_message, null, false, component);
  }

  public static ItemWaquV2InnerMessageBinding bind(@NonNull View view) {
    // Resolves the default component, then binds through the deprecated overload below.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemWaquV2InnerMessageBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind finds the binding class generated for this layout id. The cast holds
    // only because that class is the subclass for this layout.
    return (ItemWaquV2InnerMessageBinding)bind(component, view, R.layout.item_waqu_v2_inner_message);
  }
}
