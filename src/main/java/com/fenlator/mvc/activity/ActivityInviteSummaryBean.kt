/*
 * Holds invite counts, which default to zero, plus an optional list of recent records.
 */
package com.fenlator.mvc.activity

import androidx.annotation.Keep

@Keep
data class ActivityInviteSummaryBean(
    val registeredCount: Long = 0L,
    val paidCount: Long = 0L,
    val recentRecords: List<ActivityInviteRecordBean>? = null
)
