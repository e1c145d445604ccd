/*
 * Describes one selectable order; every field has a default, so absent values become empty
 * strings, 0.00 or zero.
 */
package com.fenlator.customer.service.v3

data class CustomerServiceOrderOption(val orderId: String = "", val title: String = "", val orderNoMasked: String = "", val amount: String = "0.00", val statusCode: String = "", val statusLabel: String = "", val orderedAt: Long = 0L, val businessType: Int = 0)
