/*
 * Connection ticket holding the socket URL and the heartbeat interval, which defaults to 25
 * seconds.
 */
package com.fenlator.ai.companion

import bean.BeanAnnotation

@BeanAnnotation
data class AiCompanionSocketTicket(
    val url: String = "",
    val ticket: String = "",
    val expiresAt: Long = 0L,
    val heartbeatSeconds: Int = 25
)
