package com.fenlator.mvc.mine.subscribe

import com.google.gson.annotations.SerializedName as b_2

/**
 * Only total is non-null, defaulting to 0L; the other fields may be null.
 */
data class SubscribePageBean(
    @b_2("total") val total: Long = 0L,

    @b_2("rows") val rows: List<SubscribeItemBean>? = null,

    @b_2("over") val over: Boolean? = null,

    @b_2("curPage") val curPage: Int? = null,
)
