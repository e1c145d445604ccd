/*
 * Knowledge article by code, with title and summary as resource IDs or text.
 */
package com.fenlator.customer.service.v3

data class CustomerServiceKnowledgeArticle(
    val code: String,
    val titleRes: Int? = null,
    val summaryRes: Int? = null,
    val title: String? = null,
    val summary: String? = null,
    val content: String? = null
)
