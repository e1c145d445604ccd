/*
 * Holds the values of one listen-history report; every field is nullable and defaults to null,
 * except numerator, which defaults to 0.
 */
package com.fenlator.mvc.home.bean

data class ListenHistoryReportBody(
    val businessId: Long? = null,
    val businessType: Int? = null,
    val chapterId: Long? = null,
    val numerator: Long? = 0,
    val progress: Float? = null,
    val accessMode: String? = null,
    val playSessionId: String? = null,
    val state: Int? = null
)
