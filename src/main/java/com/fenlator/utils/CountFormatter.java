/*
 * Shortens large counts with Chinese units: 123456 divides by 10000 to 12.3456, rounds half-even
 * at two places to 12.35 and prints as 12.35万, while 150000 gives 15.00, whose trailing zeros the
 * 0.## pattern drops, so 15万.
 */
package com.fenlator.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

public final class CountFormatter {

    // 十万以下原样显示，否则换算为万或亿
    public static String formatCount(long count) {
        String result;
        // Negative counts also take this branch and print unchanged.
        if (count < 100000L) {
            result = String.valueOf(count);
        } else if (count < 100000000L) {
            BigDecimal value = new BigDecimal(String.valueOf((double) count));
            BigDecimal power = new BigDecimal(String.valueOf(10000.0));
            result = format((value.divide(power, 2, RoundingMode.HALF_EVEN)).doubleValue(), 0, RoundingMode.HALF_DOWN) + "万";
        } else {
            BigDecimal value = new BigDecimal(String.valueOf((double) count));
            // From 100000000 up the divisor is 1e8, so 250000000 becomes 2.5亿.
            BigDecimal power = new BigDecimal(String.valueOf(1.0E8));
            result = format((value.divide(power, 2, RoundingMode.HALF_EVEN)).doubleValue(), 0, RoundingMode.HALF_DOWN) + "亿";
        }
        return result;
    }

    /** value as plain text with at least minFractionDigits and at most two decimals, rounded by mode. */
    private static String format(double value, int minFractionDigits, RoundingMode mode) {
        DecimalFormat format = new DecimalFormat("0.##");
        format.setMinimumFractionDigits(minFractionDigits);
        format.setRoundingMode(mode);
        return format.format(value);
    }
}
