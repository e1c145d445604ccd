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
 * Binding for view_shrink_text: one final field per view with an id that the code reads.
 */
public abstract class ViewShrinkTextBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView avatarBlur;

  @NonNull
  public final android.widget.ImageView avatarImage;

  @NonNull
  public final android.widget.ImageView badgeBlur;

  @NonNull
  public final android.widget.ImageView badgeImage;

  @NonNull
  public final android.widget.TextView chrinkTitle;

  @NonNull
  public final android.widget.TextView coinText;

  @NonNull
  public final android.widget.EditText editButton;

  @NonNull
  public final android.widget.FrameLayout guestPanel;

  @NonNull
  public final com.fenlator.common.unit.PayChannelUnit memberCard;

  @NonNull
  public final android.widget.TextView nameText;

  @NonNull
  public final android.widget.TextView nicknameText;

  @NonNull
  public final android.widget.TextView shrinkClick;

  @NonNull
  public final android.widget.TextView shrinkText;

  @NonNull
  public final androidx.viewpager2.widget.ViewPager2 viewPager;

  public ViewShrinkTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView avatarBlur,
      android.widget.ImageView avatarImage,
      android.widget.ImageView badgeBlur,
      android.widget.ImageView badgeImage,
      android.widget.TextView chrinkTitle,
      android.widget.TextView coinText,
      android.widget.EditText editButton,
      android.widget.FrameLayout guestPanel,
      com.fenlator.common.unit.PayChannelUnit memberCard,
      android.widget.TextView nameText,
      android.widget.TextView nicknameText,
      android.widget.TextView shrinkClick,
      android.widget.TextView shrinkText,
      androidx.viewpager2.widget.ViewPager2 viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarBlur = avatarBlur;
    this.avatarImage = avatarImage;
    this.badgeBlur = badgeBlur;
    this.badgeImage = badgeImage;
    this.chrinkTitle = chrinkTitle;
    this.coinText = coinText;
    this.editButton = editButton;
    this.guestPanel = guestPanel;
    this.memberCard = memberCard;
    this.nameText = nameText;
    this.nicknameText = nicknameText;
    this.shrinkClick = shrinkClick;
    this.shrinkText = shrinkText;
    this.viewPager = viewPager;
  }

  @NonNull
  public static ViewShrinkTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewShrinkTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewShrinkTextBinding>inflateInternal(inflater, R.layout.view_shrink_text, root, attachToRoot, component);
  }

  @NonNull
  public static ViewShrinkTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewShrinkTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ViewShrinkTextBinding>inflateInternal(inflater, R.layout.view_shrink_text, null, false, component);
  }

  public static ViewShrinkTextBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewShrinkTextBinding bind(@NonNull View view, @Nullable Object component) {
    return (ViewShrinkTextBinding)bind(component, view, R.layout.view_shrink_text);
  }
}
