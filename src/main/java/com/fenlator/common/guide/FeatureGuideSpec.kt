/*
 * Describes one feature guide: its key, string resources, scope, placement and display limits, all
 * checked when it is constructed. version is a computed property, so the generated equals still
 * compares constructor properties only. hashCode and toString are written out by hand to include
 * version.
 */
package com.fenlator.common.guide

import androidx.annotation.StringRes

data class FeatureGuideSpec(
    val key: String,
    @param:StringRes val titleRes: Int,
    @param:StringRes val messageRes: Int,
    @param:StringRes val primaryActionRes: Int,
    val scope: GuideScope,
    val placement: GuidePlacement,
    val maxImpressions: Int,
    val cooldownMs: Long,
    val showDelayMs: Long
) {
    val version: Int
        get() = 1

    init {
        // Example: home.search-v2 passes, and home search fails on the space. An empty key also
        // fails, because the pattern needs at least one character.
        require(key.matches(KEY_PATTERN)) {
            "Guide key must contain only letters, numbers, dots, dashes or underscores"
        }
        // A maxImpressions of 0 throws IllegalArgumentException, while a zero cooldown or delay is
        // allowed.
        require(maxImpressions > 0) { "Guide maxImpressions must be positive" }
        require(cooldownMs >= 0L) { "Guide cooldownMs cannot be negative" }
        require(showDelayMs >= 0L) { "Guide showDelayMs cannot be negative" }
    }

    // version is part of hashCode and toString even though it is not a constructor property
    override fun hashCode(): Int {
        // Standard 31-multiplier fold; since version is the same for every instance, equal specs
        // still hash equally.
        var result = key.hashCode()
        result = 31 * result + version
        result = 31 * result + titleRes
        result = 31 * result + messageRes
        result = 31 * result + primaryActionRes
        result = 31 * result + scope.hashCode()
        result = 31 * result + placement.hashCode()
        result = 31 * result + maxImpressions
        // Long fields go through hashCode so they fold into the Int result.
        result = 31 * result + cooldownMs.hashCode()
        result = 31 * result + showDelayMs.hashCode()
        return result
    }

    override fun toString(): String {
        return "FeatureGuideSpec(key=$key, version=$version, titleRes=$titleRes, messageRes=$messageRes, " +
            "primaryActionRes=$primaryActionRes, scope=$scope, placement=$placement, " +
            "maxImpressions=$maxImpressions, cooldownMs=$cooldownMs, showDelayMs=$showDelayMs)"
    }

    companion object {
        private val KEY_PATTERN = Regex("[A-Za-z0-9._-]+")
    }
}
