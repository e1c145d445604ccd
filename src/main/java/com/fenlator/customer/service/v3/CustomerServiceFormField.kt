/*
 * One form field definition, where every property has a default and type falls back to TEXT.
 */
package com.fenlator.customer.service.v3

data class CustomerServiceFormField(
    val key: String = "",
    val label: String = "",
    val type: String = "TEXT",
    val required: Boolean = false,
    val maxLength: Int? = null,
    val options: List<String> = emptyList(),
)
