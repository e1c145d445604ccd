package price

/** The price comparison under the name the order callbacks use. */
object PriceUtil {
    /** The same as [PriceUtils.isSamePrice]. */
    @JvmStatic
    fun isSame(a: Any?, b: Any?): Boolean = PriceUtils.isSamePrice(a, b)
}
