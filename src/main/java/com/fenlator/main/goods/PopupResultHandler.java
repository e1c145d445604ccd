/*
 * Single-argument callback shared by several screens and popups, where kind fixes both the
 * argument's type and the target's type. Kinds 0 and 1 delegate to BuyVipActivity and
 * MoreRankingActivity handlers and return their results. Kind 2 marks the selected coupon in a
 * coupon list popup. Kind 3 handles a gold-coin payment error, and other kinds apply a coupon page
 * to the member purchase popup; these three return null.
 */
package com.fenlator.main.goods;

import android.view.View;

import app.coupon.CouponInfo;
import app.coupon.CouponList;
import app.order.CouponBean;
import app.order.CouponPageData;
import com.fenlator.R;
import com.fenlator.common.popup.CouponListPopup;
import com.fenlator.common.popup.GoldCoinBuyPopup;
import com.fenlator.common.popup.MemberBuyPopup;
import com.fenlator.databinding.PopupGoldCoinBuyBinding;
import com.fenlator.databinding.PopupMemberBuyBinding;
import com.fenlator.main.more.MoreRankingActivity;
import com.fenlator.mvc.goods.GoodsViewModel;
import com.fenlator.mvc.home.bean.HomeListBean;
import com.fenlator.utils.FormatKt;
import net.jalvovia.ApiException;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class PopupResultHandler implements kotlin.jvm.functions.Function1 {
    public final int kind;
    public final Object target;

    public PopupResultHandler(int kind, Object target){
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object p1) {
        switch (kind){
            case 0:{
                return BuyVipActivity.onListLoaded((BuyVipActivity) target, (ArrayList) p1);
            }
            case 1:{
                return MoreRankingActivity.bridgeHomeList((MoreRankingActivity) target, (HomeListBean) p1);
            }
            case 2:{
                CouponList couponList = (CouponList) p1;
                CouponListPopup self = (CouponListPopup) target;
                List<CouponInfo> list = couponList.getRows();
                if (list != null) {
                    // A row is marked selected only when its coupon key equals selectedCouponId; a
                    // null selection clears every mark.
                    for (CouponInfo item : list) {
                        Long sel = self.selectedCouponId;
                        item.setSelected(sel != null && sel.equals(item.getCouponKey()));
                    }
                }
                // Rows are marked before they go to the adapter, which receives the same getRows()
                // result even when it is null.
                self.adapter.setList(couponList.getRows());
                break;
            }
            case 3:{
                ApiException error = (ApiException) p1;
                GoldCoinBuyPopup self = (GoldCoinBuyPopup) target;
                // The paying flag and submit button are reset first, so a retry is possible
                // whatever the error is.
                self.paying = false;
                ((PopupGoldCoinBuyBinding) self.binding).goldSubmit.setEnabled(true);
                // Code 3007 closes the popup with result 200003; a null error skips every branch
                // and shows nothing.
                if (error != null && error.getErrCode() == 3007) {
                    self.dismissWithResult(200003);
                    self.dismiss();
                } else {
                    if (error != null) {
                        // balance related errors are reported as insufficient coins
                        String msg = error.getErrorMsg();
                        // A null message counts as empty, and lowercasing lets the English
                        // keywords match in any case.
                        String lower = (msg != null ? msg : "").toLowerCase(Locale.ROOT);
                        // Any listed keyword or code 1015 closes the popup with result 200004 and
                        // returns early, so no toast follows.
                        if (lower.contains("\u4f59\u989d") || lower.contains("\u86d9\u5e01")
                                || lower.contains("\u7af9\u8c46") || lower.contains("coin") || lower.contains("insufficient")
                                || error.getErrCode() == 1015) {
                            self.dismissWithResult(200004);
                            self.dismiss();
                            return null;
                        }
                    }
                    if (error != null) {
                        com.fenlator.ext.ToastUtils2Kt.showToast(error.getErrorMsg());
                    }
                }
                break;
            }
            default:{
                // The coupon page's best usable coupon is the one offered.
                CouponBean choice = ((CouponPageData) p1).bestUsable();
                MemberBuyPopup self = (MemberBuyPopup) target;
                // The string key is parsed to Long; no coupon, a null key or a non-numeric key all
                // give null and take the no-coupon branch.
                Long couponId = choice == null || choice.getCouponKey() == null ? null : kotlin.text.StringsKt.toLongOrNull(choice.getCouponKey());
                self.couponId = couponId;
                // The previous pay amount is dropped, and the view model recomputes a price in
                // either branch below.
                self.payAmount = null;
                GoodsViewModel vm = self.goodsViewModel;
                if (couponId != null) {
                    ((PopupMemberBuyBinding) self.binding).memberCouponInfo.setVisibility(View.VISIBLE);
                    ((PopupMemberBuyBinding) self.binding).memberCouponList.setEnabled(true);
                    ((PopupMemberBuyBinding) self.binding).memberCouponName.setText(choice.getCouponName());
                    ((PopupMemberBuyBinding) self.binding).memberCouponPrice.setText(self.getContext().getString(R.string.coupon_noto_price, choice.getPrice()));
                    vm.computePriceWithCoupon(self.selectedGoodsId, couponId);
                } else {
                    self.couponId = null;
                    ((PopupMemberBuyBinding) self.binding).memberCouponInfo.setVisibility(View.INVISIBLE);
                    ((PopupMemberBuyBinding) self.binding).memberCouponPrice.setText(R.string.buy_vip_coupon_no);
                    ((PopupMemberBuyBinding) self.binding).memberCouponList.setEnabled(false);
                    // The base price is shown only when selectedPosition indexes goodsList
                    // (position 2 needs at least 3 items); otherwise the button text stays as it
                    // was.
                    if (self.selectedPosition >= 0 && self.selectedPosition < self.goodsList.size()) {
                        ((PopupMemberBuyBinding) self.binding).memberPopSubmit.setText(self.getContext().getString(R.string.buy_vip_place_order, FormatKt.formatPrice(self.goodsList.get(self.selectedPosition).getPrice())));
                    }
                    vm.computePrice(self.selectedGoodsId);
                }
                break;
            }
        }
        return null;
    }
}
