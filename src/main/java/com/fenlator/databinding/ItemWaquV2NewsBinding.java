/*
 * Declares typed access to four text views of the item_waqu_v2_news layout for the data binding
 * runtime. The constructor passes the component, root and observed-field count to ViewDataBinding
 * and stores the views the subclass found. The static overloads either look up the default
 * component in DataBindingUtil and delegate, or hand the layout id to ViewDataBinding to inflate
 * or bind the generated subclass.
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
 * Binding for item_waqu_v2_news: one final field per view with an id that the code reads.
 */
public abstract class ItemWaquV2NewsBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView newsItemName;

  @NonNull
  public final android.widget.TextView newsItemContent;

  @NonNull
  public final android.widget.TextView newsItemTime;

  @NonNull
  public final android.widget.TextView newsItemUnread;

  /**
   * The four views arrive in the order the concrete class reads them from its bindings array, name
   * first and unread last. All four share one type, so swapping two arguments would compile and
   * cross the fields.
   */
  public ItemWaquV2NewsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView newsItemName,
      android.widget.TextView newsItemContent,
      android.widget.TextView newsItemTime,
      android.widget.TextView newsItemUnread) {
    super(_bindingComponent, _root, _localFieldCount);
    this.newsItemName = newsItemName;
    this.newsItemContent = newsItemContent;
    this.newsItemTime = newsItemTime;
    this.newsItemUnread = newsItemUnread;
  }

  @NonNull
  public static ItemWaquV2NewsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the component from DataBindingUtil.getDefaultComponent, which is null unless one was
    // set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemWaquV2NewsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemWaquV2NewsBinding>inflateInternal(inflater, R.layout.item_waqu_v2_news, root, attachToRoot, component);
  }

  @NonNull
  public static ItemWaquV2NewsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemWaquV2NewsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With no parent and no attach, the row is built detached and lacks container layout params.
    return ViewDataBinding.<ItemWaquV2NewsBinding>inflateInternal(inflater, R.layout.item_waqu_v2_news, null, false, component);
  }

  public static ItemWaquV2NewsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemWaquV2NewsBinding bind(@NonNull View view, @Nullable Object component) {
    // Relies on the runtime mapping item_waqu_v2_news to a subclass of this type.
    return (ItemWaquV2NewsBinding)bind(component, view, R.layout.item_waqu_v2_news);
  }
}
