/*
 * Immutable bean holding one entry's display text and navigation target within a scene.
 */
package com.fenlator.ai.companion

import bean.BeanAnnotation

/**
 * Every field has a default, so a no-argument construction gives targetType HOME and a null botId.
 */
@BeanAnnotation
public data class AiCompanionEntry(

    public val entryId: Long = 0,

    public val sceneCode: String = "",

    public val entryCode: String = "",

    public val title: String = "",

    public val subtitle: String? = null,

    public val iconUrl: String? = null,

    public val targetType: String = "HOME",

    public val botId: Long? = null
)
