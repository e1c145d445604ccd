/*
 * Exposes the confirm TextView, MenuBarView and cropper CropImageView of activity_crop_image as
 * final fields, and provides static factories to inflate or bind that layout. Factories without a
 * component insert DataBindingUtil.getDefaultComponent() and forward to deprecated overloads.
 * Those overloads call ViewDataBinding.inflateInternal or bind with R.layout.activity_crop_image,
 * and the concrete subclass passes in the views it mapped.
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
 * Binding for activity_crop_image: one final field per view with an id that the code reads.
 */
public abstract class ActivityCropImageBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView cropConfirm;

  @NonNull
  public final com.fenlator.widget.view.MenuBarView cropMenu;

  /**
   * The type comes from the com.theartofdev.edmodo.cropper library, so that library must be on the
   * classpath for this class to load.
   */
  @NonNull
  public final com.theartofdev.edmodo.cropper.CropImageView cropView;

  /**
   * The order is cropConfirm, cropMenu, cropView. It must match the slots the subclass passes.
   */
  public ActivityCropImageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView cropConfirm,
      com.fenlator.widget.view.MenuBarView cropMenu,
      com.theartofdev.edmodo.cropper.CropImageView cropView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cropConfirm = cropConfirm;
    this.cropMenu = cropMenu;
    this.cropView = cropView;
  }

  @NonNull
  public static ActivityCropImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCropImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The parent gives layout parameters, and the root is added to it only when attachToRoot is
    // true.
    return ViewDataBinding.<ActivityCropImageBinding>inflateInternal(inflater, R.layout.activity_crop_image, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCropImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCropImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent and no attach, so the caller receives a detached root.
    return ViewDataBinding.<ActivityCropImageBinding>inflateInternal(inflater, R.layout.activity_crop_image, null, false, component);
  }

  public static ActivityCropImageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCropImageBinding bind(@NonNull View view, @Nullable Object component) {
    // Resolves through the base helper using this layout id, then casts the result to this class.
    return (ActivityCropImageBinding)bind(component, view, R.layout.activity_crop_image);
  }
}
