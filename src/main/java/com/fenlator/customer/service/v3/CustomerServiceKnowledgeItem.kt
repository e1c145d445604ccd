/*
 * Holds one knowledge item. Every field has a default: language falls back to zh-CN and version to
 * 1, while content text, publish time and feedback type stay null.
 */
package com.fenlator.customer.service.v3

data class CustomerServiceKnowledgeItem(
    val knowledgeNo: String = "",
    val categoryCode: String = "",
    val title: String = "",
    val summary: String = "",
    val contentText: String? = null,
    val keywords: List<String> = emptyList(),
    val language: String = "zh-CN",
    val versionNo: Int = 1,
    val publishedAt: String? = null,
    val feedbackType: String? = null,
)
