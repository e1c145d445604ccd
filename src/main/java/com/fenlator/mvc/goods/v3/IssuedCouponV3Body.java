/*
 * Immutable value holding one int, autoSendType, which equals, hashCode and toString are all based
 * on, so two bodies with the same autoSendType are equal and hash alike.
 */
package com.fenlator.mvc.goods.v3;


public final class IssuedCouponV3Body {
    public final int autoSendType;

    @Override
    public final boolean equals(final Object o) {
        // The same reference returns true before the type check.
        if (this != o) {
            if (!(o instanceof IssuedCouponV3Body)) {
                return false;
            }
            return this.autoSendType == ((IssuedCouponV3Body) o).autoSendType;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.autoSendType);
    }

    @Override
    public final String toString() {
        return "IssuedCouponV3Body(autoSendType=" + this.autoSendType + ")";
    }

    public IssuedCouponV3Body(final int autoSendType) {
        super();
        this.autoSendType = autoSendType;
    }
}
