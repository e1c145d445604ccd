package com.fenlator.customer.service.v3

/**
 * A quick question of the customer-service config that a feedback is filed under: its id, its
 * code (for example "PLAYBACK_ERROR") and its title, null where it has none.
 */
data class QuickQuestion(
    val id: Int,
    val code: String,
    val title: String?,
)
