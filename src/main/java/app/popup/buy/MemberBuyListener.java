/*
 * Click handler for two child popups of the member-purchase popup, chosen by kind: kind 0 handles
 * the coupon list and any other kind handles the buy-confirm popup. Each branch first drops the
 * popup's reference to the child, then acts only when which is not -1.
 */
package app.popup.buy;

import android.view.View;

import com.fenlator.R;
import com.fenlator.common.popup.MemberBuyPopup;
import com.fenlator.databinding.PopupMemberBuyBinding;
import com.lxj.xpopup.core.BasePopupView;

import app.popup.core.OnPopupClickListener;
import app.coupon.CouponInfo;

public final class MemberBuyListener implements OnPopupClickListener {
    public final MemberBuyPopup popup;
    public final int kind;

    public MemberBuyListener(MemberBuyPopup popup, int kind) {
        this.kind = kind;
        this.popup = popup;
    }

    @Override
    public void onPopupClick(BasePopupView popupView, int which, View itemView, Object userData) {
        switch (kind) {
            case 0: {
                popup.couponListPopup = null;
                // A which of -1 skips the update, leaving the previous coupon, labels and price
                // untouched.
                if (which != -1) {
                    popup.couponId = ((CouponInfo) userData).getCouponKey();
                    // payAmount is cleared before the price is recomputed below.
                    popup.payAmount = null;
                    ((PopupMemberBuyBinding) popup.binding).memberCouponInfo.setVisibility(View.VISIBLE);
                    ((PopupMemberBuyBinding) popup.binding).memberCouponName.setText(((CouponInfo) userData).getCouponName());
                    final String p = ((CouponInfo) userData).getPrice();
                    ((PopupMemberBuyBinding) popup.binding).memberCouponPrice.setText(popup.getContext().getString(R.string.set_coupon_price, p == null ? "" : p));
                    final Long id = popup.couponId;
                    // couponId was just set from the coupon key, so this branch is taken only when
                    // getCouponKey returned null, and the goods are then priced without a coupon.
                    if (id == null) {
                        popup.goodsViewModel.computePrice(popup.selectedGoodsId);
                    } else {
                        popup.goodsViewModel.computePriceWithCoupon(popup.selectedGoodsId, id);
                    }
                }
            }
            break;
            default: {
                popup.buyConfirmPopup = null;
                if (which != -1) {
                    // Only a confirmed choice starts the popup's countdown; -1 just closes the
                    // confirm popup.
                    popup.startCountdown();
                }
            }
            break;
        }
    }
}
