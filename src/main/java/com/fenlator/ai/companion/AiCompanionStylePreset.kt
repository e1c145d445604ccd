/*
 * A style preset with colors and a preview URL. Its defaults fall back to the "default" style
 * code, the "all" client scope and version "v1".
 */
package com.fenlator.ai.companion

import bean.BeanAnnotation

@BeanAnnotation
data class AiCompanionStylePreset(
    val styleId: Long = 0L,
    val siteId: Long = 0L,
    val styleCode: String = "default",
    val styleName: String = "",
    val styleDescription: String? = null,
    val primaryColor: String? = null,
    val secondaryColor: String? = null,
    val previewUrl: String? = null,
    val clientScope: String = "all",
    val styleVersion: String = "v1"
)
