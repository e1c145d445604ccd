/*
 * Tests whether a double holds a whole number by reading its exponent and raw significand bits;
 * NaN and infinities count as not integral.
 */
package mathutil;

import app.util.AppUtils;

public final class DoubleUtils {

    public static final int ZERO = 0;

    static {
        Math.log(2.0d);
    }

    public static boolean isIntegral(double d) {
        int exponent = Math.getExponent(d);
        if (exponent > 1023) {
            return false;
        }
        if (d == 0.0d) {
            return true;
        }
        AppUtils.requireTrue("not a normal value", Math.getExponent(d) <= 1023);
        int exponent2 = Math.getExponent(d);
        long fractionalBits = Double.doubleToRawLongBits(d) & 4503599627370495L;
        if (exponent2 == -1023) {
            fractionalBits <<= 1;
        } else {
            fractionalBits ^= 4503599627370496L;
        }
        // The lowest set significand bit must lie at or above the binary point; for 3.0 the
        // exponent is 1 and 52 minus 51 trailing zeros gives 1, so it is integral, while 1.5 has
        // exponent 0 and fails.
        return 52 - Long.numberOfTrailingZeros(fractionalBits) <= Math.getExponent(d);
    }
}
