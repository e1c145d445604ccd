/*
 * Holds one page of SubscribeItemBean rows with a total count, an over flag and the current page.
 * Only total has a non-null default, which is 0.
 */
package com.fenlator.mvc.mine.subscribe

import com.google.gson.annotations.SerializedName

data class SubscribePageBean(
    @SerializedName("total") val total: Long = 0L,

    @SerializedName("rows") val rows: List<SubscribeItemBean>? = null,

    @SerializedName("over") val over: Boolean? = null,

    @SerializedName("curPage") val curPage: Int? = null,
)
