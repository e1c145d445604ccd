package app.observer;

import java.util.List;

import com.fenlator.common.popup.IssuedCouponPopup;
import com.fenlator.common.unit.HomeColumnUnit;
import com.fenlator.common.unit.HomeThemeUnit2;

import kotlin.jvm.functions.Function1;

/**
 * Success callback that dispatches on kind: a new batch of a home column (1) or theme unit (2)
 * replaces the unit's whole list, and the loaded coupons (7) fill the coupon popup's list.
 */
public final class ActionObserver implements Function1 {

    public final int kind;
    public final Object target;

    public ActionObserver(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Object invoke(Object result) {
        switch (kind) {
            case 1:
                ((HomeColumnUnit) target).adapter.setList((List) result);
                return null;
            case 2:
                ((HomeThemeUnit2) target).adapter.setList((List) result);
                return null;
            case 7:
                // The popup stays only while there are issued coupons to show.
                if (((List) result).isEmpty()) ((IssuedCouponPopup) target).dismiss();
                else ((IssuedCouponPopup) target).couponAdapter.setList((List) result);
                return null;
            default:
                return null;
        }
    }
}
