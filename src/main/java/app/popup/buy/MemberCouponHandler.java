/*
 * Callback for the member-purchase popup's goods data, with kind choosing the role. Kind 0
 * receives the goods list: it copies it into the popup, selects the first item, asks the view
 * model for that item's coupons and refreshes the adapter. Any other kind receives a CouponPrice:
 * it reprices the adapter's items, applies the coupon to the selected one, restarts the
 * coupon-expiry countdown when an expiry is given, then updates the reduction label, the pay
 * button and payAmount.
 */
package app.popup.buy;

import android.view.View;
import android.widget.TextView;

import com.fenlator.R;
import com.fenlator.common.popup.MemberBuyPopup;
import com.fenlator.databinding.PopupMemberBuyBinding;
import com.fenlator.utils.FormatKt;

import adapters.GoodsAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import kotlin.jvm.functions.Function1;

import app.coupon.CouponPrice;
import model.GoodsItem;

public final class MemberCouponHandler implements Function1<Object, Object> {
    public final MemberBuyPopup popup;
    public final int kind;

    public MemberCouponHandler(MemberBuyPopup popup, int kind) {
        this.kind = kind;
        this.popup = popup;
    }

    @Override
    public Object invoke(Object any) {
        switch (kind) {
            case 0: {
                final ArrayList<GoodsItem> list = (ArrayList<GoodsItem>) any;
                int popupType = MemberBuyPopup.popupType;
                // An empty list leaves goodsList and the selection as they were, but the adapter
                // below is still handed the empty list.
                if (!list.isEmpty()) {
                    final ArrayList goodsList = popup.goodsList;
                    goodsList.clear();
                    goodsList.addAll(list);
                    // the first goods item is selected by default
                    final Long id = list.get(0).getId();
                    // A null id is stored as 0, which the check below treats as no goods to load
                    // coupons for.
                    popup.selectedGoodsId = id != null ? id : 0L;
                    popup.payAmount = null;
                    list.get(0).setSelected(true);
                    // Runs CouponSelectConsumer kind 0 on every item of the received list.
                    list.forEach(new CouponSelectConsumer(0));
                    final long goodsId = popup.selectedGoodsId;
                    if (goodsId > 0L) {
                        popup.goodsViewModel.loadCoupons(goodsId);
                    }
                }
                final GoodsAdapter goodsAdapter = popup.goodsAdapter;
                goodsAdapter.setItems(list);
                // checkedPosition is taken from the popup, not from the first item just marked
                // selected.
                goodsAdapter.checkedPosition = popup.checkedPosition;
                goodsAdapter.notifyDataSetChanged();
            }
            break;
            default: {
                final CouponPrice couponPrice = (CouponPrice) any;
                final GoodsAdapter goodsAdapter = popup.goodsAdapter;
                final List<GoodsItem> items = goodsAdapter.items;
                // Every item is reset to its base price and zero expiry first, so a coupon price
                // from an earlier selection does not linger on another item.
                for (int index = 0; index < items.size(); index++) {
                    final GoodsItem item = items.get(index);
                    item.setActualPrice(item.getPrice());
                    item.setExpireTime(0L);
                    // Only the item at the popup's selectedIndex gets the coupon price; if
                    // selectedIndex matches no position, every item keeps its base price.
                    if (popup.selectedIndex == index) {
                        item.setActualPrice(couponPrice.getPrice());
                        if (couponPrice.getExpireTime() != null) {
                            item.setExpireTime(couponPrice.getExpireTime());
                            final TextView timerView = ((PopupMemberBuyBinding) popup.binding).memberCouponTimer;
                            final long endTime = couponPrice.getExpireTime();
                            // restart the coupon countdown
                            final TimerTask task = popup.loadingDialog;
                            if (task != null) {
                                task.cancel();
                                popup.loadingDialog = null;
                                popup.refreshTimer.cancel();
                                popup.refreshTimer.purge();
                                popup.refreshTimer = null;
                            }
                            popup.refreshTimer = new Timer();
                            // CouponCountdownTask subtracts System.currentTimeMillis from this on
                            // each tick, so the expiry must be an epoch time in milliseconds.
                            popup.lastRefreshTime = endTime;
                            final CouponCountdownTask countdownTask = new CouponCountdownTask(popup, timerView);
                            popup.loadingDialog = countdownTask;
                            // A delay of 0 gives an immediate first tick, then one every 1000 ms.
                            popup.refreshTimer.schedule(countdownTask, 0L, 1000L);
                        }
                    }
                }
                goodsAdapter.notifyDataSetChanged();
                final String reduction = couponPrice.getReductionText();
                ((PopupMemberBuyBinding) popup.binding).memberReduction.setVisibility(View.VISIBLE);
                ((PopupMemberBuyBinding) popup.binding).memberReduction.setText(reduction);
                ((PopupMemberBuyBinding) popup.binding).memberPopSubmit.setText(
                        popup.getContext().getString(R.string.btn_pay, FormatKt.formatPrice(couponPrice.getPrice()))
                );
                // The popup keeps the coupon price as the amount to pay, matching the price just
                // shown on the button.
                popup.payAmount = couponPrice.getPrice();
            }
            break;
        }
        return null;
    }
}
