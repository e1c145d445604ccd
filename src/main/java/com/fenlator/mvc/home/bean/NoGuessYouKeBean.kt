/*
 * Groups a list of BasicInfo2Bean rows with curPage, over and total; every field defaults to null.
 */
package com.fenlator.mvc.home.bean

data class NoGuessYouKeBean(
    val curPage: Long? = null,
    val over: Boolean? = null,
    val rows: List<BasicInfo2Bean>? = null,
    val total: Long? = null
)
