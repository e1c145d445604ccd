/*
 * Declares the binding type for adapter_service_chat_media, exposing the one ImageView the code
 * reads, mediaImage. Its inflate overloads all reach ViewDataBinding.inflateInternal with this
 * layout id, and its bind overloads resolve an existing view by the same id. The concrete subclass
 * hands the ImageView to the constructor after mapping the view tree.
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
 * Binding for adapter_service_chat_media: one final field per view with an id that the code reads.
 */
public abstract class AdapterServiceChatMediaBinding extends ViewDataBinding {
  /**
   * Assigned once in the constructor from the view mapped to R.id.media_image; never null after
   * construction.
   */
  @NonNull
  public final android.widget.ImageView mediaImage;

  public AdapterServiceChatMediaBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView mediaImage) {
    super(_bindingComponent, _root, _localFieldCount);
    // The subclass passes the view it found at slot 1 of its bindings array.
    this.mediaImage = mediaImage;
  }

  @NonNull
  public static AdapterServiceChatMediaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the default component registered with DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterServiceChatMediaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AdapterServiceChatMediaBinding>inflateInternal(inflater, R.layout.adapter_service_chat_media, root, attachToRoot, component);
  }

  @NonNull
  public static AdapterServiceChatMediaBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterServiceChatMediaBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent means the root is returned detached.
    return ViewDataBinding.<AdapterServiceChatMediaBinding>inflateInternal(inflater, R.layout.adapter_service_chat_media, null, false, component);
  }

  public static AdapterServiceChatMediaBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterServiceChatMediaBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for views inflated from adapter_service_chat_media.
    return (AdapterServiceChatMediaBinding)bind(component, view, R.layout.adapter_service_chat_media);
  }
}
