/*
 * Gives typed access to the coin-purchase layout through 17 public final view references. These
 * cover a banner pager, channel and item lists, close and service icons, coupon rows, a submit
 * view and text labels. The constructor sets each field once from the parameter of the same name.
 * The static inflate and bind overloads all end in ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with the activity_waqu_v2_buy_coin layout id, and the short overloads pass
 * a null component.
 */
package com.fenlator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlator.R;
import com.zhpan.bannerview.BannerViewPager;

public abstract class ActivityWaquV2BuyCoinBinding extends ViewDataBinding {
    /**
     * The BannerViewPager type comes from the imported com.zhpan.bannerview library.
     */
    public final BannerViewPager coinBanner;
    public final RecyclerView coinChannel;
    /**
     * In this file the short name ImageView is android.widget.ImageView, because that is the
     * imported class.
     */
    public final ImageView coinClose;
    public final LinearLayout coinCoupon;
    public final LinearLayout coinCouponInfo;
    public final LinearLayout coinCouponList;
    public final TextView coinCouponName;
    public final LinearLayout coinCouponNo;
    public final TextView coinCouponPrice;
    public final TextView coinCouponTimer;
    public final LinearLayout coinCouponYes;
    public final RecyclerView coinList;
    public final ImageView coinService;
    public final TextView coinSubmit;
    public final TextView coinText1;
    public final TextView coinText2;
    public final TextView coinTitle;
    /**
     * Parameters follow the field order. Several share a type (seven TextViews, five
     * LinearLayouts), so a swap compiles but binds the wrong view.
     */
    public ActivityWaquV2BuyCoinBinding(Object _bindingComponent, View _root, int _localFieldCount
        , BannerViewPager coinBanner
        , RecyclerView coinChannel
        , ImageView coinClose
        , LinearLayout coinCoupon
        , LinearLayout coinCouponInfo
        , LinearLayout coinCouponList
        , TextView coinCouponName
        , LinearLayout coinCouponNo
        , TextView coinCouponPrice
        , TextView coinCouponTimer
        , LinearLayout coinCouponYes
        , RecyclerView coinList
        , ImageView coinService
        , TextView coinSubmit
        , TextView coinText1
        , TextView coinText2
        , TextView coinTitle
        ) {
        // _localFieldCount goes straight to the superclass, which uses it to size its tracking of
        // observed fields.
        super(_bindingComponent, _root, _localFieldCount);
        this.coinBanner = coinBanner;
        this.coinChannel = coinChannel;
        this.coinClose = coinClose;
        this.coinCoupon = coinCoupon;
        this.coinCouponInfo = coinCouponInfo;
        this.coinCouponList = coinCouponList;
        this.coinCouponName = coinCouponName;
        this.coinCouponNo = coinCouponNo;
        this.coinCouponPrice = coinCouponPrice;
        this.coinCouponTimer = coinCouponTimer;
        this.coinCouponYes = coinCouponYes;
        this.coinList = coinList;
        this.coinService = coinService;
        this.coinSubmit = coinSubmit;
        this.coinText1 = coinText1;
        this.coinText2 = coinText2;
        this.coinTitle = coinTitle;
    }
    public static ActivityWaquV2BuyCoinBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // reading the mapper forces DataBindingUtil's static initialisation
        DataBindingUtil.getDefaultComponent();
        // Delegates to the four-argument inflate with a null component.
        return inflate(inflater, root, attachToRoot, null);
    }
    public static ActivityWaquV2BuyCoinBinding inflate(LayoutInflater inflater) {
        // reading the mapper forces DataBindingUtil's static initialisation
        DataBindingUtil.getDefaultComponent();
        // The null resolves to the two-argument overload taking an Object, which inflates with no
        // parent.
        return inflate(inflater, null);
    }
    @Deprecated
    public static ActivityWaquV2BuyCoinBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // The tree is added to root only when attachToRoot is true and root is not null.
        return ViewDataBinding.inflateInternal(inflater, R.layout.activity_waqu_v2_buy_coin, root, attachToRoot, component);
    }
    @Deprecated
    public static ActivityWaquV2BuyCoinBinding inflate(LayoutInflater inflater, Object component) {
        // The returned root is detached, so the caller must add it to a hierarchy.
        return ViewDataBinding.inflateInternal(inflater, R.layout.activity_waqu_v2_buy_coin, null, false, component);
    }
    public static ActivityWaquV2BuyCoinBinding bind(View view) {
        // reading the mapper forces DataBindingUtil's static initialisation
        DataBindingUtil.getDefaultComponent();
        // Delegates with a null component.
        return bind(view, null);
    }
    @Deprecated
    public static ActivityWaquV2BuyCoinBinding bind(View view, Object component) {
        // Binding is looked up by this layout's id, and the result is cast to this type.
        return (ActivityWaquV2BuyCoinBinding)bind(component, view, R.layout.activity_waqu_v2_buy_coin);
    }
}
