/*
 * Integer helpers: wrapping into the unsigned 16-bit range and adding with an overflow check.
 */
package mathutil;

public final class IntUtils {
    public static int unsignedShortMod(int n) {
        int mod = n % 65536;
        // Java's remainder keeps the dividend's sign, so -1 % 65536 is -1 and is lifted to 65535.
        return mod < 0 ? mod + 65536 : mod;
    }

    public static int checkedAdd2(int a, int b) {
        long result = (long) a + b;
        if (result == ((int) result)) {
            return (int) result;
        }
        throw new ArithmeticException("overflow: checkedAdd(" + a + ", " + b + ")");
    }
}
