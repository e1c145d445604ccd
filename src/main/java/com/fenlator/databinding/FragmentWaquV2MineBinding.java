/*
 * Holds typed references to fifteen id'd views of fragment_waqu_v2_mine as public final fields of
 * a data binding, with static ways to inflate that layout or bind one already inflated. The fields
 * are set once through the constructor, which a subclass calls with the views it found. inflate
 * and bind forward to ViewDataBinding with this layout's resource id. Forms without a component
 * use DataBindingUtil's default, and those that take one are deprecated.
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
 * Binding for fragment_waqu_v2_mine: one final field per view with an id that the code reads.
 */
public abstract class FragmentWaquV2MineBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.LinearLayout headerView;

  @NonNull
  public final android.widget.ImageView avatarBlur;

  @NonNull
  public final android.widget.ImageView avatarImage;

  @NonNull
  public final android.widget.ImageView badgeBlur;

  @NonNull
  public final android.widget.ImageView badgeImage;

  @NonNull
  public final android.widget.TextView nameText;

  @NonNull
  public final android.widget.TextView nicknameText;

  @NonNull
  public final android.widget.TextView coinText;

  @NonNull
  public final android.widget.TextView editButton;

  @NonNull
  public final android.widget.FrameLayout guestPanel;

  /**
   * memberCard and shrinkText are custom view types held as they are; this class calls nothing on
   * them.
   */
  @NonNull
  public final com.fenlator.ui.unit.MemberBrandUnit memberCard;

  @NonNull
  public final com.fenlator.widget.view.ShrinkTextView shrinkText;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView menuList;

  @NonNull
  public final com.google.android.material.tabs.TabLayout tabLayout;

  @NonNull
  public final androidx.viewpager2.widget.ViewPager2 viewPager;

  /**
   * Parameters follow field order. A subclass must pass each view in its own position, since the
   * types alone do not tell apart the four ImageView fields or the four TextView fields.
   */
  public FragmentWaquV2MineBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.LinearLayout headerView,
      android.widget.ImageView avatarBlur,
      android.widget.ImageView avatarImage,
      android.widget.ImageView badgeBlur,
      android.widget.ImageView badgeImage,
      android.widget.TextView nameText,
      android.widget.TextView nicknameText,
      android.widget.TextView coinText,
      android.widget.TextView editButton,
      android.widget.FrameLayout guestPanel,
      com.fenlator.ui.unit.MemberBrandUnit memberCard,
      com.fenlator.widget.view.ShrinkTextView shrinkText,
      androidx.recyclerview.widget.RecyclerView menuList,
      com.google.android.material.tabs.TabLayout tabLayout,
      androidx.viewpager2.widget.ViewPager2 viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.headerView = headerView;
    this.avatarBlur = avatarBlur;
    this.avatarImage = avatarImage;
    this.badgeBlur = badgeBlur;
    this.badgeImage = badgeImage;
    this.nameText = nameText;
    this.nicknameText = nicknameText;
    this.coinText = coinText;
    this.editButton = editButton;
    this.guestPanel = guestPanel;
    this.memberCard = memberCard;
    this.shrinkText = shrinkText;
    this.menuList = menuList;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @NonNull
  public static FragmentWaquV2MineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Takes DataBindingUtil's default component and goes through the deprecated overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentWaquV2MineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates fragment_waqu_v2_mine by id; when attachToRoot is false, root only
    // lends layout params to the new view.
    return ViewDataBinding.<FragmentWaquV2MineBinding>inflateInternal(inflater, R.layout.fragment_waqu_v2_mine, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentWaquV2MineBinding inflate(@NonNull LayoutInflater inflater) {
    // Default component, no parent, not attached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentWaquV2MineBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passes a null parent and false, so the returned root stands alone until a caller adds it.
    return ViewDataBinding.<FragmentWaquV2MineBinding>inflateInternal(inflater, R.layout.fragment_waqu_v2_mine, null, false, component);
  }

  public static FragmentWaquV2MineBinding bind(@NonNull View view) {
    // Binds an already inflated view using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentWaquV2MineBinding bind(@NonNull View view, @Nullable Object component) {
    // Passes the layout id so the view is bound as fragment_waqu_v2_mine, then narrows the result
    // to this class.
    return (FragmentWaquV2MineBinding)bind(component, view, R.layout.fragment_waqu_v2_mine);
  }
}
