/*
 * Gson model for one notice; each field maps to the JSON key of the same name and is nullable, so
 * a missing key leaves it null.
 */
package com.fenlator.mvc.discover.notice

import com.google.gson.annotations.SerializedName

data class NoticeData(
    @SerializedName("noticeId") val noticeId: String? = null,
    @SerializedName("coverImg") val coverImg: String? = null,
    @SerializedName("noticeTitle") val noticeTitle: String? = null,
    @SerializedName("subjectClass") val subjectClass: Int? = null,
    @SerializedName("businessType") val businessType: Int? = null,
    @SerializedName("objectId") val objectId: Long? = null,
    @SerializedName("url") val url: String? = null
)
