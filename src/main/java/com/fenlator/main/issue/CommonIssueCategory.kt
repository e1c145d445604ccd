/*
 * Pairs a display category code with the knowledge items grouped under it.
 */
package com.fenlator.main.issue

import com.fenlator.customer.service.v3.CustomerServiceKnowledgeItem

data class CommonIssueCategory(
    @JvmField
    val code: String,
    @JvmField
    val items: List<CustomerServiceKnowledgeItem>,
)
