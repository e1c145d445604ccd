/*
 * Carries seven optional values: three texts, two button texts, a coupon price and an open flag,
 * all defaulting to null.
 */
package com.fenlator.mvc.goods

data class PayQuitConfigBean(
    val btn1Text: String? = null,
    val btn2Text: String? = null,
    val couponPrice: Int? = null,
    val isOpen: Boolean? = null,
    val text1: String? = null,
    val text2: String? = null,
    val text3: String? = null,
)
