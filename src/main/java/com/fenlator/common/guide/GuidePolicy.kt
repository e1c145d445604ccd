/*
 * Holds optional policy overrides: null limits mean none given, and enabled defaults to true.
 */
package com.fenlator.common.guide

data class GuidePolicy(
    val enabled: Boolean = true,
    val maxImpressions: Int? = null,
    val cooldownMs: Long? = null
)
