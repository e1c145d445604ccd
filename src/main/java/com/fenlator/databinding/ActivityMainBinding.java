/*
 * Looks up the views of activity_main by id and holds them as typed final fields, without
 * variables or rebinding. inflate creates the layout and passes its root to bind. bind checks each
 * required id in turn with ViewBindings.findChildViewById, then either builds the binding from the
 * results or throws when one is absent. The binding keeps no other state, and getRoot returns the
 * LinearLayout the search started from.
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
 * View binding for activity_main: the root and one field per view with an id that the code reads.
 */
public final class ActivityMainBinding implements ViewBinding {
  /**
   * Same view that bind searched; it must be a LinearLayout or bind fails on the cast.
   */
  @NonNull
  public final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.ImageView avatarImage;

  @NonNull
  public final com.fenlator.widget.tab.TabButtonGroup bottomTabBar;

  @NonNull
  public final androidx.coordinatorlayout.widget.CoordinatorLayout coordinatorLayout;

  @NonNull
  public final android.widget.ImageView defaultAvatarImage;

  @NonNull
  public final androidx.drawerlayout.widget.DrawerLayout dlDrawer;

  @NonNull
  public final android.widget.TextView emptyView;

  @NonNull
  public final android.widget.ImageView iconLeft;

  @NonNull
  public final android.widget.ImageView iconRight;

  @NonNull
  public final android.widget.ImageView ivDrawer;

  @NonNull
  public final android.widget.ProgressBar loadingView;

  @NonNull
  public final android.widget.FrameLayout mainContent;

  @NonNull
  public final android.widget.FrameLayout navigationView;

  @NonNull
  public final android.view.View statusBarSpace;

  @NonNull
  public final android.widget.FrameLayout topBar;

  @NonNull
  public final android.widget.LinearLayout topBarCenterContainer;

  @NonNull
  public final android.widget.FrameLayout topBarFrame;

  @NonNull
  public final android.widget.ImageView topIcon;

  /**
   * A MagicIndicator from an external library. Like every field, it is non-null once bind has
   * returned.
   */
  @NonNull
  public final net.lucode.hackware.magicindicator.MagicIndicator topNavigator;

  /**
   * topTabBar and statusBarSpace are typed as plain View, so any widget calls need a cast.
   */
  @NonNull
  public final android.view.View topTabBar;

  @NonNull
  public final androidx.viewpager2.widget.ViewPager2 viewPager;

  /**
   * Private, so bind is the only way in and every argument has passed its null check.
   */
  private ActivityMainBinding(@NonNull android.widget.LinearLayout rootView,
      @NonNull android.widget.ImageView avatarImage,
      @NonNull com.fenlator.widget.tab.TabButtonGroup bottomTabBar,
      @NonNull androidx.coordinatorlayout.widget.CoordinatorLayout coordinatorLayout,
      @NonNull android.widget.ImageView defaultAvatarImage,
      @NonNull androidx.drawerlayout.widget.DrawerLayout dlDrawer,
      @NonNull android.widget.TextView emptyView,
      @NonNull android.widget.ImageView iconLeft,
      @NonNull android.widget.ImageView iconRight,
      @NonNull android.widget.ImageView ivDrawer,
      @NonNull android.widget.ProgressBar loadingView,
      @NonNull android.widget.FrameLayout mainContent,
      @NonNull android.widget.FrameLayout navigationView,
      @NonNull android.view.View statusBarSpace,
      @NonNull android.widget.FrameLayout topBar,
      @NonNull android.widget.LinearLayout topBarCenterContainer,
      @NonNull android.widget.FrameLayout topBarFrame,
      @NonNull android.widget.ImageView topIcon,
      @NonNull net.lucode.hackware.magicindicator.MagicIndicator topNavigator,
      @NonNull android.view.View topTabBar,
      @NonNull androidx.viewpager2.widget.ViewPager2 viewPager) {
    this.rootView = rootView;
    this.avatarImage = avatarImage;
    this.bottomTabBar = bottomTabBar;
    this.coordinatorLayout = coordinatorLayout;
    this.defaultAvatarImage = defaultAvatarImage;
    this.dlDrawer = dlDrawer;
    this.emptyView = emptyView;
    this.iconLeft = iconLeft;
    this.iconRight = iconRight;
    this.ivDrawer = ivDrawer;
    this.loadingView = loadingView;
    this.mainContent = mainContent;
    this.navigationView = navigationView;
    this.statusBarSpace = statusBarSpace;
    this.topBar = topBar;
    this.topBarCenterContainer = topBarCenterContainer;
    this.topBarFrame = topBarFrame;
    this.topIcon = topIcon;
    this.topNavigator = topNavigator;
    this.topTabBar = topTabBar;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root comes back detached and without layout parameters from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating against parent but with false lets parent supply layout parameters, while the
    // attach is done below, before the views are looked up.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this throws a
      // NullPointerException.
      parent.addView(root);
    }
    // Attaching does not change what bind finds, because it searches only below root.
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it names the view that was not
    // found.
    int id;
    // Each lookup breaks out of this block on null, and reaching the end means all twenty views
    // were found. Checks run in the order below, so only the first absent id is reported, even if
    // others are also missing.
    missingId: {
      id = R.id.avatar_image;
      // findChildViewById searches below rootView. A view found under this id but of another class
      // fails here with a ClassCastException rather than taking the break.
      android.widget.ImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }
      id = R.id.bottom_tab_bar;
      com.fenlator.widget.tab.TabButtonGroup bottomTabBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomTabBar == null) {
        break missingId;
      }
      id = R.id.coordinator_layout;
      androidx.coordinatorlayout.widget.CoordinatorLayout coordinatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (coordinatorLayout == null) {
        break missingId;
      }
      id = R.id.default_avatar_image;
      android.widget.ImageView defaultAvatarImage = ViewBindings.findChildViewById(rootView, id);
      if (defaultAvatarImage == null) {
        break missingId;
      }
      id = R.id.dl_drawer;
      androidx.drawerlayout.widget.DrawerLayout dlDrawer = ViewBindings.findChildViewById(rootView, id);
      if (dlDrawer == null) {
        break missingId;
      }
      id = R.id.empty_view;
      android.widget.TextView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }
      id = R.id.icon_left;
      android.widget.ImageView iconLeft = ViewBindings.findChildViewById(rootView, id);
      if (iconLeft == null) {
        break missingId;
      }
      id = R.id.icon_right;
      android.widget.ImageView iconRight = ViewBindings.findChildViewById(rootView, id);
      if (iconRight == null) {
        break missingId;
      }
      id = R.id.iv_drawer;
      android.widget.ImageView ivDrawer = ViewBindings.findChildViewById(rootView, id);
      if (ivDrawer == null) {
        break missingId;
      }
      id = R.id.loading_view;
      android.widget.ProgressBar loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }
      id = R.id.main_content;
      android.widget.FrameLayout mainContent = ViewBindings.findChildViewById(rootView, id);
      if (mainContent == null) {
        break missingId;
      }
      id = R.id.navigation_view;
      android.widget.FrameLayout navigationView = ViewBindings.findChildViewById(rootView, id);
      if (navigationView == null) {
        break missingId;
      }
      id = R.id.status_bar_space;
      android.view.View statusBarSpace = ViewBindings.findChildViewById(rootView, id);
      if (statusBarSpace == null) {
        break missingId;
      }
      id = R.id.top_bar;
      android.widget.FrameLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }
      id = R.id.top_bar_center_container;
      android.widget.LinearLayout topBarCenterContainer = ViewBindings.findChildViewById(rootView, id);
      if (topBarCenterContainer == null) {
        break missingId;
      }
      id = R.id.top_bar_frame;
      android.widget.FrameLayout topBarFrame = ViewBindings.findChildViewById(rootView, id);
      if (topBarFrame == null) {
        break missingId;
      }
      id = R.id.top_icon;
      android.widget.ImageView topIcon = ViewBindings.findChildViewById(rootView, id);
      if (topIcon == null) {
        break missingId;
      }
      id = R.id.top_navigator;
      net.lucode.hackware.magicindicator.MagicIndicator topNavigator = ViewBindings.findChildViewById(rootView, id);
      if (topNavigator == null) {
        break missingId;
      }
      id = R.id.top_tab_bar;
      android.view.View topTabBar = ViewBindings.findChildViewById(rootView, id);
      if (topTabBar == null) {
        break missingId;
      }
      // This resource name is viewPager rather than snake case like the others, so a rename in the
      // layout has to be matched here.
      id = R.id.viewPager;
      androidx.viewpager2.widget.ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }
      // The cast assumes the layout's root is a LinearLayout. Any other root type throws
      // ClassCastException here even though every lookup succeeded.
      return new ActivityMainBinding((android.widget.LinearLayout) rootView, avatarImage, bottomTabBar, coordinatorLayout, defaultAvatarImage, dlDrawer, emptyView, iconLeft, iconRight, ivDrawer, loadingView, mainContent, navigationView, statusBarSpace, topBar, topBarCenterContainer, topBarFrame, topIcon, topNavigator, topTabBar, viewPager);
    }
    // Reached only by a break. getResourceName turns the saved id into a full resource name, for
    // example one ending in id/top_icon if that view was absent. It throws if the id is unknown to
    // the resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Every field is declared @NonNull, so a missing view ends binding here rather than producing
    // a partly filled object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
