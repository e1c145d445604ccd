/*
 * Gson wrapper for a notice list response: a code plus the notice items.
 */
package com.fenlator.mvc.discover.notice

import com.google.gson.annotations.SerializedName

data class NoticeListData(
    @SerializedName("code") val code: Int = 0,
    @SerializedName("data") val data: List<NoticeData>? = emptyList()
)
