package com.fenlator.main.issue

import com.fenlator.customer.service.v3.CustomerServiceKnowledgeItem

/**
 * code is a grouped display code from loadKnowledge, such as ACCOUNT or OTHER.
 */
data class CommonIssueCategory(
    val code: String,
    val items: List<CustomerServiceKnowledgeItem>,
)
