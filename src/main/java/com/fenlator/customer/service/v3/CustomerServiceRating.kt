/*
 * Holds one rating for a conversation; every field has a default, so it builds without arguments.
 */
package com.fenlator.customer.service.v3

data class CustomerServiceRating(
    val conversationNo: String = "",
    val score: Int = 0,
    val resolved: Boolean = false,
    val tags: List<String> = emptyList(),
    val comment: String? = null,
    val createdAt: Long = 0L,
    val updatedAt: Long = 0L,
)
