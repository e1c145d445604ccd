/*
 * Versioned form schema holding its name, category, language and field list, with an optional
 * publish time. It implements Formation.
 */
package com.fenlator.customer.service.v3

data class CustomerServiceFormDefinition(
    val formCode: String = "",
    val formVersion: Int = 1,
    val formName: String = "",
    val description: String? = null,
    val categoryCode: String = "",
    val language: String = "zh-CN",
    val fields: List<CustomerServiceFormField> = emptyList(),
    val publishedAt: Long? = null
) : Formation
