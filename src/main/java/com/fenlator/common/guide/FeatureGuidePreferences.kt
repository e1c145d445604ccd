/*
 * Persists guide state in one private SharedPreferences file as a GuideMarker. loadState reads
 * impressions, last-shown time and the completed flag under a prefix built per scope and spec, and
 * markCompleted writes only that flag.
 */
package com.fenlator.common.guide

import android.content.Context
import android.content.SharedPreferences

class FeatureGuidePreferences(context: Context) : GuideMarker {
    val prefs: SharedPreferences =
        context.applicationContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    override fun loadState(spec: FeatureGuideSpec, scopeId: String): FeatureGuideState {
        val key = prefsKey(spec, scopeId)
        // Missing entries read as 0, 0L and false, so a guide never seen starts empty.
        return FeatureGuideState(
            prefs.getInt("${key}_impressions", 0),
            prefs.getLong("${key}_last_shown_at", 0L),
            prefs.getBoolean("${key}_completed", false)
        )
    }

    override fun markCompleted(spec: FeatureGuideSpec, scopeId: String) {
        val key = prefsKey(spec, scopeId)
        prefs.edit().putBoolean("${key}_completed", true).apply()
    }

    companion object {
        private const val PREFS_NAME = "feature_guide_preferences"

        fun prefsKey(spec: FeatureGuideSpec, scopeId: String): String {
            // Example: scopeId u42, key tip.search and version 1 give
            // feature_guide_u42_tip.search_1.
            return "feature_guide_${scopeId}_${spec.key}_${spec.version}"
        }
    }
}
