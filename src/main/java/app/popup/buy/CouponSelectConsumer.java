/*
 * List callback whose action is chosen by kind. Kind 0 writes each goods item's original price
 * back through its own setter, and any other kind clears the item's selected flag.
 * MemberCouponHandler applies kind 0 to a freshly loaded goods list.
 */
package app.popup.buy;

import com.fenlator.common.popup.MemberBuyPopup;

import java.util.function.Consumer;

import model.GoodsItem;

public final class CouponSelectConsumer implements Consumer {
    public final int kind;

    public CouponSelectConsumer(int kind) {
        this.kind = kind;
    }

    @Override
    public void accept(Object any) {
        switch (kind) {
            case 0: {
                final GoodsItem item = (GoodsItem) any;
                int popupType = MemberBuyPopup.popupType;
                item.setOriginalPrice(item.getOriginalPrice());
            }
            break;
            default: {
                final GoodsItem item = (GoodsItem) any;
                item.setSelected(false);
            }
            break;
        }
    }
}
