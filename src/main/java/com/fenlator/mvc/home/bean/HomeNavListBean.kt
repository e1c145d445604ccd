/*
 * Pairs a dict label and value with a mutable selection flag that starts false.
 */
package com.fenlator.mvc.home.bean

data class HomeNavListBean(
        val dictLabel: String,
        val dictValue: String,
        var isSelected: Boolean = false
)
