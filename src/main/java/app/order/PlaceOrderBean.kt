/*
 * Holds a placed-order response mapped by Gson. Every field except timeOutConfig is nullable and
 * starts as null, so readers must handle missing values.
 */
package app.order

import com.google.gson.annotations.SerializedName as b_2

data class PlaceOrderBean(
    @b_2(value = "codeUrl")
    var codeUrl: String? = null,
    @b_2(value = "createTimestamp")
    var createTimestamp: Long? = null,
    @b_2(value = "orderId")
    var orderId: String? = null,
    @b_2(value = "payMethod")
    var payMethod: String? = null,
    @b_2(value = "payFree")
    var payFree: Boolean? = null,
    @b_2(value = "pullUpType")
    var pullUpType: String? = null,
    @b_2(value = "timeOutConfig")
    var timeOutConfig: Int = 0,
    @b_2(value = "price")
    var price: String? = null
) {
    /** The same fields under the names the coin page reads. */
    val isPaid: Boolean? get() = payFree
    val payParams: String? get() = codeUrl
    /**
     * A Long timestamp exposed as an id, so it stays null until createTimestamp is set.
     */
    val payId: Long? get() = createTimestamp
    val cashierType: String? get() = pullUpType
    /**
     * Still a String, so any arithmetic needs it parsed first.
     */
    val payAmount: String? get() = price
}
