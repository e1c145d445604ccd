/*
 * Centered popup showing the coupons available for one coupon type, opened from the VIP purchase
 * screen. bindContent sets up the list and its empty view. afterBind attaches the coupons observer
 * and then launches the load coroutine in the request object's view model scope, passing
 * couponType. The close view dismisses the popup, and onClick handles nothing.
 */
package com.fenlator.common.popup;

import app.ui.callback.LiveDataObserver;

import coupon.CouponAdapter;

import android.annotation.SuppressLint;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.lifecycle.ViewModelKt;

import badge.UiUtils;

import com.fenlator.R;
import com.fenlator.databinding.PopupIssuedCouponBinding;
import com.fenlator.main.goods.BuyVipActivity;
import com.fenlator.mvc.goods.v3.IssuedCouponLoadCoroutineKt;
import com.fenlator.mvc.goods.v3.IssuedCouponV3Request;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

// 领取优惠券
@SuppressLint("ViewConstructor")
public class IssuedCouponPopup extends BaseCenterPopup<PopupIssuedCouponBinding, Object> {

    /** Read by the merged result callbacks when they load this class; no flags are set. */
    public static final int FLAGS = 0;

    /**
     * Passed unchanged to the load coroutine.
     */
    public final int couponType;

    public final IssuedCouponV3Request couponViewModel = new IssuedCouponV3Request(); // 领取优惠券 ViewModel
    public final CouponAdapter couponAdapter = new CouponAdapter(); // 优惠券适配器

    public IssuedCouponPopup(BuyVipActivity buyVipActivity, int couponType) {
        super(buyVipActivity);

        this.couponType = couponType;
    }

    @Override
    public final void bindListeners() {
        // The close view is looked up on the root by id rather than through a binding field.
        binding.getRoot().findViewById(R.id.issued_coupon_close).setOnClickListener(v -> dismiss());
    }

    @Override
    public final void bindContent() {
        // 优惠卷选择列表
        binding.couponList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        binding.couponList.setAdapter(couponAdapter);

        // Shown in place of the list whenever the adapter has no items, including before the load
        // finishes.
        couponAdapter.setEmptyView(R.layout.income_empty);
    }

    @Override
    public final void afterBind() {
        // 加载可用优惠券列表
        couponViewModel.coupons.observe(this, new LiveDataObserver(10, this)); // 加载优惠券结果
        // Runs in couponViewModel's viewModelScope, so it is cancelled when that view model is
        // cleared; its results reach the coupons observer attached above.
        BuildersKt.launch(ViewModelKt.getViewModelScope(couponViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> IssuedCouponLoadCoroutineKt.IssuedCouponLoadCoroutine(couponViewModel, couponType, continuation));
    }

    @Override
    public int getPopupHeight() {
        // Fixed height of 460 dp, converted to pixels.
        return UiUtils.dpToPx(getContext(), 460F);
    }

    @Override
    public final void onClick(View view) {
    }
}
