/*
 * Carries agent availability: a state, an optional next-open time and a display text key.
 */
package com.fenlator.customer.service.v3

data class CustomerServiceAgentAvailability(
    val state: String = "",
    val nextOpenAt: Long? = null,
    val displayTextKey: String? = null
)
