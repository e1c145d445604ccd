/*
 * Immutable record of one guide event, built and logged by FeatureGuideManager.sendEvent.
 */
package com.fenlator.common.guide

data class FeatureGuideEvent(
    val type: GuideEventType,
    val guideKey: String,
    val guideVersion: Int = 1,
    val scope: GuideScope,
    val source: String,
    val extra: Map<String, String>
)
