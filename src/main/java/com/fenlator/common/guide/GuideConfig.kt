package com.fenlator.common.guide

/**
 * Global guide settings held by FeatureGuideManager.
 */
object GuideConfig
