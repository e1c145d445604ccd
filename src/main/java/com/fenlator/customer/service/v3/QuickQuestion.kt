/*
 * Describes a preset question; the defaults give an empty title and prompt.
 */
package com.fenlator.customer.service.v3

data class CustomerServiceQuickQuestion(
    val categoryCode: String = "ACCOUNT_LOGIN",
    val title: String = "",
    val prompt: String = "",
    val responseMode: String = "SEND",
)
