/*
 * Holds Gson-mapped price results; when built in code, payPrice defaults to couponPrice and
 * preferentialPrice to payPrice, so couponPrice 5.0 fills all three.
 */
package app.order

import com.google.gson.annotations.SerializedName as b_2

data class ComputePriceBean(
    @b_2(value = "couponPrice")
    var couponPrice: Double? = 0.0,
    @b_2(value = "payBambooBean")
    private var payBambooBean: Int? = 0,
    @b_2(value = "payPrice")
    var payPrice: Double? = couponPrice,
    @b_2(value = "preferentialPrice")
    var preferentialPrice: Double? =payPrice
)
