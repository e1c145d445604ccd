/*
 * Builds one comma-separated key=value line from a FeatureGuideEvent and writes it to Logcat at
 * info level, with version written as the literal 1 and scope as its name in lowercase.
 */
package com.fenlator.common.guide

import android.util.Log

object FeatureGuideAnalytics {
    fun log(event: FeatureGuideEvent) {
        val builder = StringBuilder()
            .append("event=").append(event.type.describe())
            .append(", guideKey=").append(event.guideKey)
            .append(", version=1")
            .append(", scope=").append(event.scope.name.lowercase())
            .append(", source=").append(event.source)

        // Extra pairs follow the fixed fields in the map's iteration order.
        for ((key, value) in event.extra) {
            builder.append(", ").append(key).append('=').append(value)
        }

        Log.i(TAG, builder.toString())
    }

    private const val TAG = "FeatureGuideAnalytics"
}
