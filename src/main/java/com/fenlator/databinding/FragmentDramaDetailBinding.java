/*
 * Binds the inflated fragment_drama_detail tree. It covers a cover image, title, play count,
 * update status and ShrinkTextView synopsis, a tab layout with a view pager, a play bar, a status
 * layout and several containers. bind resolves fifteen views by id in a fixed order and throws on
 * the first missing one; the private constructor then stores them as final fields. Three further
 * views, title_view, header_view and long_term_unlock_entry, are not part of bind and are looked
 * up again on every call to their getters. Both inflate methods end in bind.
 */
package com.fenlator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenlator.R;

/**
 * View binding for fragment_drama_detail: the root and one field per view with an id that the code reads.
 */
public final class FragmentDramaDetailBinding implements ViewBinding {
  @NonNull
  public final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.FrameLayout actionView;

  @NonNull
  public final com.google.android.material.appbar.AppBarLayout appBar;

  @NonNull
  public final android.widget.TextView contentView;

  @NonNull
  public final android.widget.TextView nameView;

  /**
   * The field name differs from its id: bind finds it under play_bar_view, so renaming the layout
   * id means editing that lookup, not this field.
   */
  @NonNull
  public final com.fenlator.widget.PlayBar playBar;

  /**
   * A MultipleStatusView bound from state_layout; bind only checks that a view of that class
   * exists.
   */
  @NonNull
  public final com.fenlator.widget.view.MultipleStatusView stateLayout;

  @NonNull
  public final com.google.android.material.tabs.TabLayout tabLayout;

  @NonNull
  public final android.widget.LinearLayout tagsLayout;

  @NonNull
  public final androidx.viewpager2.widget.ViewPager2 viewPager;

  @NonNull
  public final com.hjq.shape.view.ShapeView headerBackground;

  /**
   * Found under iv_cover, a different id from the ivCover that the comic player info binding uses.
   */
  @NonNull
  public final android.widget.ImageView ivCover;

  @NonNull
  public final android.widget.TextView tvPlayCount;

  /**
   * Declared as ShrinkTextView, so a plain TextView under tv_synopsis fails with
   * ClassCastException rather than returning null. The comic player info layout's tv_synopsis only
   * has to be a TextView.
   */
  @NonNull
  public final com.fenlator.widget.view.ShrinkTextView tvSynopsis;

  @NonNull
  public final android.widget.TextView tvTitle;

  @NonNull
  public final android.widget.TextView tvUpdateStatus;

  /**
   * The arguments are positional and several are TextViews. They must stay in the order bind
   * passes them, or fields get the wrong views without a compile error.
   */
  private FragmentDramaDetailBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.FrameLayout actionView, @NonNull com.google.android.material.appbar.AppBarLayout appBar, @NonNull android.widget.TextView contentView, @NonNull android.widget.TextView nameView, @NonNull com.fenlator.widget.PlayBar playBar, @NonNull com.fenlator.widget.view.MultipleStatusView stateLayout, @NonNull com.google.android.material.tabs.TabLayout tabLayout, @NonNull android.widget.LinearLayout tagsLayout, @NonNull androidx.viewpager2.widget.ViewPager2 viewPager, @NonNull com.hjq.shape.view.ShapeView headerBackground, @NonNull android.widget.ImageView ivCover, @NonNull android.widget.TextView tvPlayCount, @NonNull com.fenlator.widget.view.ShrinkTextView tvSynopsis, @NonNull android.widget.TextView tvTitle, @NonNull android.widget.TextView tvUpdateStatus) {
    this.rootView = rootView;
    this.actionView = actionView;
    this.appBar = appBar;
    this.contentView = contentView;
    this.nameView = nameView;
    this.playBar = playBar;
    this.stateLayout = stateLayout;
    this.tabLayout = tabLayout;
    this.tagsLayout = tagsLayout;
    this.viewPager = viewPager;
    this.headerBackground = headerBackground;
    this.ivCover = ivCover;
    this.tvPlayCount = tvPlayCount;
    this.tvSynopsis = tvSynopsis;
    this.tvTitle = tvTitle;
    this.tvUpdateStatus = tvUpdateStatus;
  }

  /** The title bar (title_view). */
  @NonNull
  public android.widget.FrameLayout getTitleView() {
    // Searched on every call instead of in bind, so bind succeeds whether or not title_view
    // exists, and each call does a fresh lookup.
    return ViewBindings.findChildViewById(rootView, R.id.title_view);
  }

  /** The header under the title bar (header_view). */
  @NonNull
  public View getHeaderView() {
    // Same per-call lookup as getTitleView; the result is typed as plain View.
    return ViewBindings.findChildViewById(rootView, R.id.header_view);
  }

  /** The long-term unlock entry (long_term_unlock_entry). */
  @NonNull
  public android.widget.FrameLayout getLongTermUnlockEntry() {
    // Also looked up on each call. Because the declared return type is FrameLayout, a view of
    // another class under this id throws ClassCastException here.
    return ViewBindings.findChildViewById(rootView, R.id.long_term_unlock_entry);
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDramaDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDramaDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent provides only the root's layout params. The addView below attaches the root when
    // requested and requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_drama_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDramaDetailBinding bind(@NonNull View rootView) {
    int id;
    // id is written before each search, so a break leaves it on the missing view and the lookups
    // after the first miss are skipped.
    missingId: {
      id = R.id.action_view;
      android.widget.FrameLayout actionView = ViewBindings.findChildViewById(rootView, id);
      if (actionView == null) {
        break missingId;
      }

      id = R.id.app_bar;
      com.google.android.material.appbar.AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.content_view;
      android.widget.TextView contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.name_view;
      android.widget.TextView nameView = ViewBindings.findChildViewById(rootView, id);
      if (nameView == null) {
        break missingId;
      }

      id = R.id.play_bar_view;
      com.fenlator.widget.PlayBar playBar = ViewBindings.findChildViewById(rootView, id);
      if (playBar == null) {
        break missingId;
      }

      id = R.id.state_layout;
      com.fenlator.widget.view.MultipleStatusView stateLayout = ViewBindings.findChildViewById(rootView, id);
      if (stateLayout == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      com.google.android.material.tabs.TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tags_layout;
      android.widget.LinearLayout tagsLayout = ViewBindings.findChildViewById(rootView, id);
      if (tagsLayout == null) {
        break missingId;
      }

      id = R.id.viewPager;
      androidx.viewpager2.widget.ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.header_background;
      com.hjq.shape.view.ShapeView headerBackground = ViewBindings.findChildViewById(rootView, id);
      if (headerBackground == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      android.widget.ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.tv_play_count;
      android.widget.TextView tvPlayCount = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayCount == null) {
        break missingId;
      }

      id = R.id.tv_synopsis;
      com.fenlator.widget.view.ShrinkTextView tvSynopsis = ViewBindings.findChildViewById(rootView, id);
      if (tvSynopsis == null) {
        break missingId;
      }

      id = R.id.tv_title;
      android.widget.TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_update_status;
      android.widget.TextView tvUpdateStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateStatus == null) {
        break missingId;
      }

      // All fifteen views were found; the root must be a LinearLayout for this cast.
      return new FragmentDramaDetailBinding((android.widget.LinearLayout) rootView, actionView, appBar, contentView, nameView, playBar, stateLayout, tabLayout, tagsLayout, viewPager, headerBackground, ivCover, tvPlayCount, tvSynopsis, tvTitle, tvUpdateStatus);
    }
    // Example: if only tv_play_count is missing, the first eleven lookups succeed, id holds
    // R.id.tv_play_count, and the message carries that id's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
