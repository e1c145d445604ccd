package mathutil;

import app.dispatch2.SwitchCallback;
import app.callbacks.SwitchHandler;
import app.util.Preconditions;

import java.math.RoundingMode;

public final class LongUtils {
    public static long checkedAdd3(long a, long b) {
        long result = a + b;
        // Overflow is only possible when a and b share a sign and the result's sign differs.
        if (((a ^ b) < 0) | ((a ^ result) >= 0)) {
            return result;
        }
        throw new ArithmeticException(SwitchCallback.finishWithLong(SwitchHandler.append(a, "overflow: checkedAdd(", ", "), b, ")"));
    }

    public static long divideRounded(long p, long q, RoundingMode r) {
        // Throws NullPointerException for a null mode even when no rounding is needed.
        r.getClass();
        // q of 0 throws ArithmeticException here.
        long div = p / q;
        long rem = p - (q * div);

        if (rem == 0) {
            return div;
        }

        // sign is +1 when p and q share a sign, else -1. For -7/2, div is -3, rem -1, and FLOOR
        // gives -4.
        int sign = 1 | (int) ((p ^ q) >> (Long.SIZE - 1));
        boolean increment;
        switch (r) {
            case UNNECESSARY:
                if (rem != 0) {
                    throw new ArithmeticException("mode was UNNECESSARY, but rounding was necessary");
                }
                return div;
            case DOWN:
                return div;
            case FLOOR:
                increment = sign < 0;
                break;
            case UP:
                increment = true;
                break;
            case CEILING:
                increment = sign > 0;
                break;
            case HALF_DOWN:
            case HALF_UP:
            case HALF_EVEN:
                long absoluteRemainder = Math.abs(rem);
                // Compares |rem| with its distance to |q|. For 7/2 this is 1 - 1 = 0, an exact
                // tie, so HALF_EVEN rounds odd 3 up to 4.
                long cmpRemainderToHalfDivisor = absoluteRemainder - (Math.abs(q) - absoluteRemainder);

                if (cmpRemainderToHalfDivisor == 0) {
                    increment = r == RoundingMode.HALF_UP
                            || (r == RoundingMode.HALF_EVEN & (div & 1) != 0);
                } else {
                    increment = cmpRemainderToHalfDivisor > 0;
                }
                break;
            default:
                throw new AssertionError();
        }
        return increment ? div + sign : div;
    }

    public static long gcd(long a, long b) {
        // Negative inputs are rejected.
        Preconditions.checkNonNegative(a, "a");
        Preconditions.checkNonNegative(b, "b");
        if (a == 0) {
            // gcd(0, b) == b
            return b;
        } else if (b == 0) {
            return a; // similar logic
        }

        /*
         * Binary GCD: remove the factors of two, then repeatedly replace the larger odd value
         * by the difference of both, until they are equal.
         */
        int aTwos = Long.numberOfTrailingZeros(a);
        a >>= aTwos; // divide out all 2s
        int bTwos = Long.numberOfTrailingZeros(b);
        b >>= bTwos; // divide out all 2s
        while (a != b) { // both a, b are odd
            long delta = a - b; // can't overflow, since a and b are nonnegative

            // delta >> 63 is all ones only when delta is negative.
            long minDeltaOrZero = delta & (delta >> (Long.SIZE - 1));
            // equivalent to Math.min(delta, 0)

            // a is now abs(a - b).
            a = delta - minDeltaOrZero - minDeltaOrZero;

            // b is now min(initial a, b).
            b += minDeltaOrZero;

            a >>= Long.numberOfTrailingZeros(a); // divide out all 2s
        }
        // The shared factors of two, removed earlier, are restored.
        return a << Math.min(aTwos, bTwos);
    }

    public static long saturatedMultiply(long a, long b) {
        // The leading-zero counts estimate the bit length of the product.
        int z = Long.numberOfLeadingZeros(a);
        int z1 = Long.numberOfLeadingZeros(~a);
        int z2 = Long.numberOfLeadingZeros(b);
        int z3 = Long.numberOfLeadingZeros(~b);

        // Enough leading zeros or ones mean the product fits in a long.
        if (z1 + z2 + z + z3 > 64 + 1) {
            return a * b;
        }

        // Long.MAX_VALUE when the signs agree; when they differ, adding 1 wraps it to
        // Long.MIN_VALUE.
        long saturated = ((a ^ b) >>> 63) + Long.MAX_VALUE;
        // A negative a times Long.MIN_VALUE always overflows, even when the bit counts look
        // borderline.
        boolean maybeTooSmall = (b == Long.MIN_VALUE) & (a < 0);
        if ((z + z1 + z2 + z3 < 64) | maybeTooSmall) {
            return saturated;
        }

        // Borderline case: multiply and check the result by division.
        long result = a * b;

        if (a == 0 || result / a == b) {
            return result;
        }
        return saturated;
    }

}
