/*
 * Gives typed entry points for the adapter_listen_record layout and holds its 13 id-bearing child
 * views as public final fields, for example its title, status and time TextViews, a CheckBox, a
 * SeekBar and two clickable rows. The subclass looks each view up once during construction and
 * passes them in, so callers read these fields and do not call findViewById. The inflate overloads
 * build a new tree, and the bind overloads wrap an existing one. The non-deprecated forms add
 * DataBindingUtil's default component and delegate to the deprecated ones, which pass
 * R.layout.adapter_listen_record to ViewDataBinding.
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
 * Binding for adapter_listen_record: one final field per view with an id that the code reads.
 */
public abstract class AdapterListenRecordBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView recordBrief;

  @NonNull
  public final android.widget.CheckBox recordCheck;

  /**
   * Typed as the app's own com.fenlator.widget.view.ImageView, not android.widget.ImageView, so
   * calls on it go to that class's API.
   */
  @NonNull
  public final com.fenlator.widget.view.ImageView recordCover;

  /**
   * Declared as a plain View, so only View methods such as setOnClickListener are available
   * without a cast.
   */
  @NonNull
  public final android.view.View recordDelete;

  @NonNull
  public final android.widget.TextView recordGather;

  /**
   * Also a plain View; the layout element behind it may be of any View subclass.
   */
  @NonNull
  public final android.view.View recordHistory;

  /**
   * A LinearLayout child inside the root; it is not the root view itself, which the subclass keeps
   * separately.
   */
  @NonNull
  public final android.widget.LinearLayout recordMain;

  @NonNull
  public final android.widget.SeekBar recordSeekbar;

  @NonNull
  public final android.widget.TextView recordStatus;

  @NonNull
  public final android.widget.TextView recordTag;

  @NonNull
  public final android.widget.TextView recordTime;

  @NonNull
  public final android.widget.TextView recordTitle;

  @NonNull
  public final android.widget.LinearLayout recordUpdate;

  /**
   * The argument order must match the subclass's bindings indices 1 to 13. Swapping two TextView
   * arguments would still compile but would attach the fields to the wrong views.
   */
  public AdapterListenRecordBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView recordBrief,
      android.widget.CheckBox recordCheck,
      com.fenlator.widget.view.ImageView recordCover,
      android.view.View recordDelete,
      android.widget.TextView recordGather,
      android.view.View recordHistory,
      android.widget.LinearLayout recordMain,
      android.widget.SeekBar recordSeekbar,
      android.widget.TextView recordStatus,
      android.widget.TextView recordTag,
      android.widget.TextView recordTime,
      android.widget.TextView recordTitle,
      android.widget.LinearLayout recordUpdate) {
    // The subclass passes 0 for _localFieldCount because it observes no fields.
    super(_bindingComponent, _root, _localFieldCount);
    // Each field is final and set exactly once here, so a view reference cannot be replaced after
    // construction.
    this.recordBrief = recordBrief;
    this.recordCheck = recordCheck;
    this.recordCover = recordCover;
    this.recordDelete = recordDelete;
    this.recordGather = recordGather;
    this.recordHistory = recordHistory;
    this.recordMain = recordMain;
    this.recordSeekbar = recordSeekbar;
    this.recordStatus = recordStatus;
    this.recordTag = recordTag;
    this.recordTime = recordTime;
    this.recordTitle = recordTitle;
    this.recordUpdate = recordUpdate;
  }

  @NonNull
  public static AdapterListenRecordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Adds the default component and delegates to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterListenRecordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root only provides layout params, and the caller adds the view
    // to a parent later, as a list adapter typically does.
    return ViewDataBinding.<AdapterListenRecordBinding>inflateInternal(inflater, R.layout.adapter_listen_record, root, attachToRoot, component);
  }

  @NonNull
  public static AdapterListenRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterListenRecordBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent is given, so the inflated root has no parent layout params.
    return ViewDataBinding.<AdapterListenRecordBinding>inflateInternal(inflater, R.layout.adapter_listen_record, null, false, component);
  }

  public static AdapterListenRecordBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterListenRecordBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding picks the binding class from the layout id, which is why casting the result
    // to AdapterListenRecordBinding holds.
    return (AdapterListenRecordBinding)bind(component, view, R.layout.adapter_listen_record);
  }
}
