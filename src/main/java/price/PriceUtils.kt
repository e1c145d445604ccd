package price

import java.math.BigDecimal

/** Money amounts as exact decimals, so they are sent and compared without binary rounding. */
object PriceUtils {
    /** The decimal of a number or numeric text; null for null, blank, NaN or unparsable values. */
    @JvmStatic
    fun toBigDecimal(value: Any?): BigDecimal? = when (value) {
        null -> null
        is BigDecimal -> value
        is Double -> if (value.isNaN() || value.isInfinite()) null else BigDecimal(value.toString())
        is Float -> if (value.isNaN() || value.isInfinite()) null else BigDecimal(value.toString())
        is Number -> BigDecimal(value.toString())
        else -> value.toString().trim().takeIf { it.isNotEmpty() }?.toBigDecimalOrNull()
    }

    /** The decimal of an amount the user pays; a missing amount is zero. */
    @JvmStatic
    fun toPriceDecimal(value: Any?): BigDecimal = toBigDecimal(value) ?: BigDecimal.ZERO

    @JvmStatic
    fun formatPrice(value: Double?): BigDecimal = toPriceDecimal(value)

    /** Equal amounts whatever their scale ("10" and "10.00"); false when either is missing. */
    @JvmStatic
    fun isSamePrice(a: Any?, b: Any?): Boolean {
        val x = toBigDecimal(a) ?: return false
        val y = toBigDecimal(b) ?: return false
        return x.compareTo(y) == 0
    }

    @JvmStatic
    fun isPriceMatch(a: Any?, b: Any?): Boolean = isSamePrice(a, b)

    /** The plain text of an amount without trailing zeros ("10.50" gives "10.5"); null when missing. */
    @JvmStatic
    fun normalizeAmount(value: Any?): String? =
        toBigDecimal(value)?.let { if (it.signum() == 0) "0" else it.stripTrailingZeros().toPlainString() }
}
