/*
 * Holds one keyword entry and its id; both may be null.
 */
package com.fenlator.mvc.home.bean

data class HomeQueryListBean(
    val id: Long? = null,
    val keyword: String? = null,
)
