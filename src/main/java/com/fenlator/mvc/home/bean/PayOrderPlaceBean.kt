/*
 * Carries the fields of one placed payment order; every field is nullable with a null default, so
 * any subset can be supplied at construction.
 */
package com.fenlator.mvc.home.bean

import java.util.Objects

/**
 * Being a data class, equality and copy() cover all ten fields, wxPayData included.
 */
data class PayOrderPlaceBean(
    val codeUrl: String? = null,
    val createTimestamp: Long? = null,
    val formBody: String? = null,
    val orderId: Long? = null,
    val payMethod: String? = null,
    val payFree: Boolean? = null,
    val pullUpType: String? = null,
    val timeOutConfig: Int? = null,
    val price: String? = null,
    val wxPayData: Objects? = null
)
