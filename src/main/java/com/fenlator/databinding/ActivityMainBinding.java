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
  @NonNull
  public final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.FrameLayout bottomTabBar;

  @NonNull
  public final androidx.drawerlayout.widget.DrawerLayout dlDrawer;

  @NonNull
  public final android.widget.ImageView ivDrawer;

  @NonNull
  public final android.widget.FrameLayout mainContent;

  @NonNull
  public final android.widget.FrameLayout navigationView;

  @NonNull
  public final android.widget.FrameLayout topBar;

  @NonNull
  public final android.widget.ImageView topIcon;

  @NonNull
  public final android.view.View topNavigator;

  @NonNull
  public final androidx.viewpager2.widget.ViewPager2 viewPager;

  private ActivityMainBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.FrameLayout bottomTabBar, @NonNull androidx.drawerlayout.widget.DrawerLayout dlDrawer, @NonNull android.widget.ImageView ivDrawer, @NonNull android.widget.FrameLayout mainContent, @NonNull android.widget.FrameLayout navigationView, @NonNull android.widget.FrameLayout topBar, @NonNull android.widget.ImageView topIcon, @NonNull android.view.View topNavigator, @NonNull androidx.viewpager2.widget.ViewPager2 viewPager) {
    this.rootView = rootView;
    this.bottomTabBar = bottomTabBar;
    this.dlDrawer = dlDrawer;
    this.ivDrawer = ivDrawer;
    this.mainContent = mainContent;
    this.navigationView = navigationView;
    this.topBar = topBar;
    this.topIcon = topIcon;
    this.topNavigator = topNavigator;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bottom_tab_bar;
      android.widget.FrameLayout bottomTabBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomTabBar == null) {
        break missingId;
      }

      id = R.id.dl_drawer;
      androidx.drawerlayout.widget.DrawerLayout dlDrawer = ViewBindings.findChildViewById(rootView, id);
      if (dlDrawer == null) {
        break missingId;
      }

      id = R.id.iv_drawer;
      android.widget.ImageView ivDrawer = ViewBindings.findChildViewById(rootView, id);
      if (ivDrawer == null) {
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

      id = R.id.top_bar;
      android.widget.FrameLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.top_icon;
      android.widget.ImageView topIcon = ViewBindings.findChildViewById(rootView, id);
      if (topIcon == null) {
        break missingId;
      }

      id = R.id.top_navigator;
      android.view.View topNavigator = ViewBindings.findChildViewById(rootView, id);
      if (topNavigator == null) {
        break missingId;
      }

      id = R.id.viewPager;
      androidx.viewpager2.widget.ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new ActivityMainBinding((android.widget.LinearLayout) rootView, bottomTabBar, dlDrawer, ivDrawer, mainContent, navigationView, topBar, topIcon, topNavigator, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
