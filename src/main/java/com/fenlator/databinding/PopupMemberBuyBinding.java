/*
 * Gives typed access to the popup_member_buy layout, exposing fifteen views as final fields. These
 * are eight text views, four linear layouts including the main panel, a goods RecyclerView, a
 * TabLayout and the project's PayChannelUnit. Instances come from the static inflate overloads or
 * from bind on an existing view. Both go through ViewDataBinding, which creates the subclass and
 * passes every view into the constructor in parameter order, and the fields are set once.
 */
package com.fenlator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlator.R;
import com.fenlator.common.unit.PayChannelUnit;
import com.google.android.material.tabs.TabLayout;

public abstract class PopupMemberBuyBinding extends ViewDataBinding {
  @NonNull
  public final TextView memberBalance;

  @NonNull
  public final LinearLayout memberCoupon;

  @NonNull
  public final LinearLayout memberCouponInfo;

  @NonNull
  public final LinearLayout memberCouponList;

  @NonNull
  public final TextView memberCouponName;

  @NonNull
  public final TextView memberCouponPrice;

  @NonNull
  public final TextView memberCouponTimer;

  @NonNull
  public final TextView memberGoldCoin;

  @NonNull
  public final RecyclerView memberGoods;

  /**
   * PayChannelUnit is a project class, so the view at this position in the layout has to be that
   * class for the cast into this field to succeed.
   */
  @NonNull
  public final PayChannelUnit memberPayChannel;

  /**
   * memberPopMain is the layout's root view itself, taken from slot 0, so changes to it affect the
   * whole popup.
   */
  @NonNull
  public final LinearLayout memberPopMain;

  @NonNull
  public final TextView memberPopSubmit;

  @NonNull
  public final TextView memberReduction;

  @NonNull
  public final TabLayout memberTab;

  @NonNull
  public final TextView memberTitle;

  /**
   * Fifteen views follow in alphabetical field order, and eight of them share the TextView type.
   * Passing two of those in swapped positions compiles and assigns them to the wrong fields
   * without any error.
   */
  public PopupMemberBuyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView memberBalance, LinearLayout memberCoupon, LinearLayout memberCouponInfo,
      LinearLayout memberCouponList, TextView memberCouponName, TextView memberCouponPrice,
      TextView memberCouponTimer, TextView memberGoldCoin, RecyclerView memberGoods,
      PayChannelUnit memberPayChannel, LinearLayout memberPopMain, TextView memberPopSubmit,
      TextView memberReduction, TabLayout memberTab, TextView memberTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.memberBalance = memberBalance;
    this.memberCoupon = memberCoupon;
    this.memberCouponInfo = memberCouponInfo;
    this.memberCouponList = memberCouponList;
    this.memberCouponName = memberCouponName;
    this.memberCouponPrice = memberCouponPrice;
    this.memberCouponTimer = memberCouponTimer;
    this.memberGoldCoin = memberGoldCoin;
    this.memberGoods = memberGoods;
    this.memberPayChannel = memberPayChannel;
    this.memberPopMain = memberPopMain;
    this.memberPopSubmit = memberPopSubmit;
    this.memberReduction = memberReduction;
    this.memberTab = memberTab;
    this.memberTitle = memberTitle;
  }

  @NonNull
  public static PopupMemberBuyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  @Deprecated
  public static PopupMemberBuyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object _bindingComponent) {
    return (PopupMemberBuyBinding)ViewDataBinding.inflateInternal(inflater, R.layout.popup_member_buy, root, attachToRoot, _bindingComponent);
  }

  @NonNull
  public static PopupMemberBuyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null);
  }

  @NonNull
  @Deprecated
  public static PopupMemberBuyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object _bindingComponent) {
    // Inflates with no parent and attachToRoot false, and forwards the given component to
    // inflateInternal.
    return (PopupMemberBuyBinding)ViewDataBinding.inflateInternal(inflater, R.layout.popup_member_buy, null, false, _bindingComponent);
  }

  @NonNull
  public static PopupMemberBuyBinding bind(@NonNull View view) {
    return bind(view, null);
  }

  @NonNull
  @Deprecated
  public static PopupMemberBuyBinding bind(@NonNull View view, @Nullable Object _bindingComponent) {
    return (PopupMemberBuyBinding)bind(_bindingComponent, view, R.layout.popup_member_buy);
  }
}
