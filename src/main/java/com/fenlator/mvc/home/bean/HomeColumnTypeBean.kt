/*
 * Holds a column's id, type, display mode and title, each defaulting to null.
 */
package com.fenlator.mvc.home.bean

data class HomeColumnTypeBean(
    val columnId: Long? = null,
    val columnType: Int? = null,
    val displayMode: Int? = null,
    val title: String? = null,
)
