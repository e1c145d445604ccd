/*
 * Envelope for one realtime event: its identifier, type, occurrence time and payload, each
 * nullable and null by default.
 */
package com.fenlator.ai.companion

import bean.BeanAnnotation

@BeanAnnotation
public data class AiCompanionRealtimeEvent(

    public val eventId: String? = null,

    public val eventType: String? = null,

    public val occurredAt: Long? = null,

    public val payload: AiCompanionRealtimePayload? = null
)
