/*
 * Bottom sheet listing coupons. Once content is laid out, it observes the view model's coupon list
 * result and requests page 1 of up to 9 coupons for filterId. The adapter is attached in
 * onPopupContentReady. Tapping an item reports that CouponInfo with code 0 and dismisses.
 */
package com.fenlator.common.popup;

import coupon.CouponAdapter;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.chad.library.adapter.base.listener.OnItemClickListener;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.coupon.CouponInfo;

import com.fenlator.base.v2.BaseBottomPopup;
import com.fenlator.databinding.PopupCouponListBinding;
import com.fenlator.mvc.goods.GoodsViewModel;
import com.fenlator.mvc.goods.MemberCouponListProductContinuation;

import app.observer.ResultObserver;

/**
 * 兑换券列表
 */
@SuppressLint("ViewConstructor")
public class CouponListPopup extends BaseBottomPopup<PopupCouponListBinding, Object> {

    public static final int DEFAULT_FLAG = 0;
    public final int page = 1;
    public final int pageSize = 9;

    public final Long filterId;
    /**
     * Holds the same value as selectedCouponId.
     */
    public final Long extraId;
    /** The coupon selected when the list opened (extraId); the list marks it. */
    public final Long selectedCouponId;

    /**
     * Created directly rather than through a ViewModelProvider, so it lives only as long as this
     * popup object.
     */
    public final GoodsViewModel viewModel = new GoodsViewModel();
    public final CouponAdapter adapter = new CouponAdapter();

    public final OnItemClickListener itemClickListener = new OnItemClickListener() {
        @Override
        public final void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
            // position indexes the adapter's current data, and the CouponInfo itself is sent as
            // the event payload.
            CouponInfo selected = CouponListPopup.this.adapter.getData().get(position);
            if (popupClickListener != null) {
                popupClickListener.onPopupClick(CouponListPopup.this, DEFAULT_FLAG, view, selected);
            }
            dismiss();
        }
    };

    public CouponListPopup(Context context, Long filterId, Long extraId) {
        super(context);
        this.filterId = filterId;
        this.extraId = extraId;
        this.selectedCouponId = extraId;
    }

    @Override
    public final void initPopupContent() {
    }

    @Override
    public final void onContentLaidOut() {
        // The observer is attached first, then the request posts its result into the same
        // couponListResult.
        viewModel.couponListResult.observe(this, new ResultObserver(this, 11));
        me.hgj.jetpackmvvm.ext.BaseViewModelExtKt.request(viewModel, new MemberCouponListProductContinuation(filterId, 0, page, pageSize, null), viewModel.couponListResult);
    }

    @Override
    public final void onPopupContentReady() {
        binding.couponList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        binding.couponList.setAdapter(adapter);
        // Items become clickable only once this runs in onPopupContentReady.
        adapter.setOnItemClickListener(itemClickListener);
    }

    @Override
    public final void onClick(View view) {

    }
}
