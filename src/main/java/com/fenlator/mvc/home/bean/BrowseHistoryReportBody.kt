/*
 * Pairs a business id with its type; both are optional and default to null.
 */
package com.fenlator.mvc.home.bean

data class BrowseHistoryReportBody(
    val businessId: Long? = null,
    val businessType: Int? = null
)
