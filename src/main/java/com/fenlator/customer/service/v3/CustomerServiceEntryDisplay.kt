/*
 * Holds the texts and icon for an entry. Every field is optional, and position and badge policy
 * have defaults.
 */
package com.fenlator.customer.service.v3

data class CustomerServiceEntryDisplay(
    val title: String? = null,
    val description: String? = null,
    val primaryActionText: String? = null,
    val secondaryActionText: String? = null,
    val iconUrl: String? = null,
    val position: String = "RIGHT_BOTTOM",
    val unreadBadgePolicy: String = "CONVERSATION_UNREAD"
)
