/*
 * Holds typed references to the root and twelve child views of the buy_drama_pop layout. inflate
 * builds the tree and calls bind, which finds each id among the root's descendants in a fixed
 * order. bind then either builds the binding or throws, naming the first id it could not find. The
 * fields are final, so a binding always points at the views it was built with.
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
 * View binding for buy_drama_pop: the root and one field per view with an id that the code reads.
 */
public final class BuyDramaPopBinding implements ViewBinding {
  @NonNull
  public final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.TextView btnPay;

  @NonNull
  public final android.widget.FrameLayout flAlipay;

  @NonNull
  public final android.widget.FrameLayout flWechat;

  @NonNull
  public final android.widget.ImageView ivAlipaySelected;

  @NonNull
  public final android.widget.ImageView ivCancel;

  @NonNull
  public final android.widget.ImageView ivWechatSelected;

  @NonNull
  public final android.widget.ProgressBar progressBar;

  /**
   * This is a TabLayout from the Material components library. This class sets up no link between
   * tabLayout and viewPager.
   */
  @NonNull
  public final com.google.android.material.tabs.TabLayout tabLayout;

  @NonNull
  public final android.widget.TextView tvTitle;

  @NonNull
  public final android.widget.TextView tvZdValue;

  /**
   * It is declared as a plain View, so bind accepts a view of any type under view_mask.
   */
  @NonNull
  public final android.view.View viewMask;

  @NonNull
  public final androidx.viewpager2.widget.ViewPager2 viewPager;

  /**
   * The constructor is private and bind is its only caller; the argument order matches the field
   * order, with the root first.
   */
  private BuyDramaPopBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.TextView btnPay, @NonNull android.widget.FrameLayout flAlipay, @NonNull android.widget.FrameLayout flWechat, @NonNull android.widget.ImageView ivAlipaySelected, @NonNull android.widget.ImageView ivCancel, @NonNull android.widget.ImageView ivWechatSelected, @NonNull android.widget.ProgressBar progressBar, @NonNull com.google.android.material.tabs.TabLayout tabLayout, @NonNull android.widget.TextView tvTitle, @NonNull android.widget.TextView tvZdValue, @NonNull android.view.View viewMask, @NonNull androidx.viewpager2.widget.ViewPager2 viewPager) {
    this.rootView = rootView;
    this.btnPay = btnPay;
    this.flAlipay = flAlipay;
    this.flWechat = flWechat;
    this.ivAlipaySelected = ivAlipaySelected;
    this.ivCancel = ivCancel;
    this.ivWechatSelected = ivWechatSelected;
    this.progressBar = progressBar;
    this.tabLayout = tabLayout;
    this.tvTitle = tvTitle;
    this.tvZdValue = tvZdValue;
    this.viewMask = viewMask;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    // The return type is narrowed to LinearLayout, matching the cast bind applies to its argument.
    return rootView;
  }

  @NonNull
  public static BuyDramaPopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BuyDramaPopBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent is passed only so the inflater can build layout params; attachToRoot false makes
    // inflate return this layout's root.
    View root = inflater.inflate(R.layout.buy_drama_pop, parent, false);
    if (attachToParent) {
      // A non-null parent is required whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BuyDramaPopBinding bind(@NonNull View rootView) {
    // id holds the current lookup's id, so the code after the labelled block can name the view
    // that was not found.
    int id;
    missingId: {
      id = R.id.btn_pay;
      android.widget.TextView btnPay = ViewBindings.findChildViewById(rootView, id);
      if (btnPay == null) {
        break missingId;
      }

      id = R.id.fl_alipay;
      android.widget.FrameLayout flAlipay = ViewBindings.findChildViewById(rootView, id);
      if (flAlipay == null) {
        break missingId;
      }

      id = R.id.fl_wechat;
      android.widget.FrameLayout flWechat = ViewBindings.findChildViewById(rootView, id);
      if (flWechat == null) {
        break missingId;
      }

      id = R.id.iv_alipay_selected;
      android.widget.ImageView ivAlipaySelected = ViewBindings.findChildViewById(rootView, id);
      if (ivAlipaySelected == null) {
        break missingId;
      }

      id = R.id.iv_cancel;
      android.widget.ImageView ivCancel = ViewBindings.findChildViewById(rootView, id);
      if (ivCancel == null) {
        break missingId;
      }

      id = R.id.iv_wechat_selected;
      android.widget.ImageView ivWechatSelected = ViewBindings.findChildViewById(rootView, id);
      if (ivWechatSelected == null) {
        break missingId;
      }

      // The ids progressBar, tabLayout, tvTitle and viewPager are camelCase while the rest are
      // snake_case; the field names come out camelCase in both cases, for example btn_pay becomes
      // btnPay.
      id = R.id.progressBar;
      android.widget.ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      com.google.android.material.tabs.TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      android.widget.TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_zd_value;
      android.widget.TextView tvZdValue = ViewBindings.findChildViewById(rootView, id);
      if (tvZdValue == null) {
        break missingId;
      }

      id = R.id.view_mask;
      android.view.View viewMask = ViewBindings.findChildViewById(rootView, id);
      if (viewMask == null) {
        break missingId;
      }

      id = R.id.viewPager;
      androidx.viewpager2.widget.ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // All twelve views were found. The cast of rootView throws ClassCastException if the root is
      // not a LinearLayout.
      return new BuyDramaPopBinding((android.widget.LinearLayout) rootView, btnPay, flAlipay, flWechat, ivAlipaySelected, ivCancel, ivWechatSelected, progressBar, tabLayout, tvTitle, tvZdValue, viewMask, viewPager);
    }
    // For example, if btn_pay and fl_alipay exist but fl_wechat does not, id equals R.id.fl_wechat
    // here and the message ends with that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces as a NullPointerException, so a caller catching only other exception
    // types will not intercept it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
