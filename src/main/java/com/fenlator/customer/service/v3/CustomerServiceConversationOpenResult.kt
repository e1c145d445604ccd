/*
 * Holds an opened conversation and an optional guide message; every field has a default, so a
 * no-argument constructor exists.
 */
package com.fenlator.customer.service.v3

data class CustomerServiceConversationOpenResult(
    val conversation: CustomerServiceConversation = CustomerServiceConversation(),
    val guideMessage: CustomerServiceMessage? = null,
    val guideInserted: Boolean = false,
)
