/*
 * Immutable action data whose defaults let every field be omitted, giving an enabled HOME action
 * with blank code and title.
 */
package com.fenlator.customer.service.v3

data class CustomerServiceBusinessAction(
    val code: String = "",
    val actionType: String = "HOME",
    val title: String = "",
    val subtitle: String? = null,
    val iconUrl: String? = null,
    val botId: Long? = null,
    val placement: String? = null,
    val sourceType: String? = null,
    val sourceId: String? = null,
    val enabled: Boolean = true
)
