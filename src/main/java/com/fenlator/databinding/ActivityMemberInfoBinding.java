/*
 * Holds typed references to the member-info screen's views and provides the entry points that
 * create them. The inflate overloads inflate R.layout.activity_member_info through
 * ViewDataBinding.inflateInternal, and the bind overloads wrap a view tree that already exists.
 * The overloads without a component pass DataBindingUtil.getDefaultComponent() to the deprecated
 * ones. The concrete subclass finds the views and passes them to the constructor, which stores
 * each one once in a final field.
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
 * Binding for activity_member_info: one final field per view with an id that the code reads.
 */
public abstract class ActivityMemberInfoBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView infoBirthday;

  @NonNull
  public final android.widget.TextView infoBirthdayText;

  @NonNull
  public final android.widget.TextView infoHeader;

  /**
   * Typed as the app's own ImageView widget, not android.widget.ImageView, so callers get that
   * class's methods without a cast.
   */
  @NonNull
  public final com.fenlator.widget.view.ImageView infoHeaderSet;

  @NonNull
  public final com.fenlator.widget.view.MenuBarView infoMenu;

  @NonNull
  public final android.widget.TextView infoName;

  @NonNull
  public final android.widget.TextView infoNameText;

  @NonNull
  public final android.widget.TextView infoSex;

  @NonNull
  public final android.widget.TextView infoSexText;

  @NonNull
  public final android.widget.TextView infoSignature;

  @NonNull
  public final android.widget.TextView infoSignatureText;

  /**
   * Called by the concrete subclass with views it has already found in the inflated tree.
   * _localFieldCount is the number of observable fields the base class tracks, and the subclass
   * passes 0.
   */
  public ActivityMemberInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView infoBirthday,
      android.widget.TextView infoBirthdayText,
      android.widget.TextView infoHeader,
      com.fenlator.widget.view.ImageView infoHeaderSet,
      com.fenlator.widget.view.MenuBarView infoMenu,
      android.widget.TextView infoName,
      android.widget.TextView infoNameText,
      android.widget.TextView infoSex,
      android.widget.TextView infoSexText,
      android.widget.TextView infoSignature,
      android.widget.TextView infoSignatureText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.infoBirthday = infoBirthday;
    this.infoBirthdayText = infoBirthdayText;
    this.infoHeader = infoHeader;
    this.infoHeaderSet = infoHeaderSet;
    this.infoMenu = infoMenu;
    this.infoName = infoName;
    this.infoNameText = infoNameText;
    this.infoSex = infoSex;
    this.infoSexText = infoSexText;
    this.infoSignature = infoSignature;
    this.infoSignatureText = infoSignatureText;
  }

  /**
   * With attachToRoot false and a non-null root, root only supplies layout parameters, and the
   * inflated tree is not added to it.
   */
  @NonNull
  public static ActivityMemberInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMemberInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityMemberInfoBinding>inflateInternal(inflater, R.layout.activity_member_info, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMemberInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMemberInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passes a null parent and attachToRoot false, so the inflated tree stays detached until the
    // caller adds it.
    return ViewDataBinding.<ActivityMemberInfoBinding>inflateInternal(inflater, R.layout.activity_member_info, null, false, component);
  }

  public static ActivityMemberInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMemberInfoBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind picks the binding class from the layout id given here, which is what makes the
    // cast to this type hold.
    return (ActivityMemberInfoBinding)bind(component, view, R.layout.activity_member_info);
  }
}
