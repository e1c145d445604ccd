/*
 * Holds one invite record entry; every field is nullable and defaults to null.
 */
package com.fenlator.mvc.activity

import androidx.annotation.Keep

@Keep
data class ActivityInviteRecordBean(
    val eventType: String? = null,
    val memberMask: String? = null,
    val actionText: String? = null,
    val createTime: String? = null
)
