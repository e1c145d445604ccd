/*
 * Gives typed access to the views of the popup_home_seeking layout: one edit field, a list, a
 * close icon, a container and four text views, each held in a final field. Callers get an instance
 * by inflating the layout through one of the static inflate overloads, or by wrapping an already
 * inflated view with bind. Both paths end in ViewDataBinding, which builds the concrete subclass
 * and fills the fields through the constructor, and the fields are not reassigned afterwards.
 */
package com.fenlator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlator.R;

public abstract class PopupHomeSeekingBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout seekingBreak;

  @NonNull
  public final ImageView seekingClose;

  @NonNull
  public final EditText seekingEdit;

  @NonNull
  public final RecyclerView seekingList;

  @NonNull
  public final TextView seekingNext;

  @NonNull
  public final TextView seekingNum;

  @NonNull
  public final TextView seekingPrev;

  @NonNull
  public final TextView seekingSubmit;

  /**
   * Arguments arrive in the order of this parameter list, which is alphabetical by field name
   * rather than layout order. A subclass has to pass each view in the matching position, or two
   * TextViews such as seekingNext and seekingNum end up swapped without any error.
   */
  public PopupHomeSeekingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout seekingBreak, ImageView seekingClose, EditText seekingEdit,
      RecyclerView seekingList, TextView seekingNext, TextView seekingNum, TextView seekingPrev,
      TextView seekingSubmit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.seekingBreak = seekingBreak;
    this.seekingClose = seekingClose;
    this.seekingEdit = seekingEdit;
    this.seekingList = seekingList;
    this.seekingNext = seekingNext;
    this.seekingNum = seekingNum;
    this.seekingPrev = seekingPrev;
    this.seekingSubmit = seekingSubmit;
  }

  @NonNull
  public static PopupHomeSeekingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  @Deprecated
  public static PopupHomeSeekingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object _bindingComponent) {
    return (PopupHomeSeekingBinding)ViewDataBinding.inflateInternal(inflater, R.layout.popup_home_seeking, root, attachToRoot, _bindingComponent);
  }

  @NonNull
  public static PopupHomeSeekingBinding inflate(@NonNull LayoutInflater inflater) {
    // The two-argument call inflate(inflater, null) resolves to the Object overload, so the view
    // is inflated with no parent, attachToRoot false and no binding component.
    return inflate(inflater, null);
  }

  @NonNull
  @Deprecated
  public static PopupHomeSeekingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object _bindingComponent) {
    return (PopupHomeSeekingBinding)ViewDataBinding.inflateInternal(inflater, R.layout.popup_home_seeking, null, false, _bindingComponent);
  }

  @NonNull
  public static PopupHomeSeekingBinding bind(@NonNull View view) {
    return bind(view, null);
  }

  @NonNull
  @Deprecated
  public static PopupHomeSeekingBinding bind(@NonNull View view,
      @Nullable Object _bindingComponent) {
    return (PopupHomeSeekingBinding)bind(_bindingComponent, view, R.layout.popup_home_seeking);
  }
}
