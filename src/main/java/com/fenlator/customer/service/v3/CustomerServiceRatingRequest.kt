/*
 * Carries a service rating: a score, a resolved flag, tags that default to empty, and an optional
 * comment.
 */
package com.fenlator.customer.service.v3

data class CustomerServiceRatingRequest(
    val score: Int,
    val resolved: Boolean,
    val tags: List<String> = emptyList(),
    val comment: String?
)
