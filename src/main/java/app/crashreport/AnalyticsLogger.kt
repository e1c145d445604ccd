/*
 * Records analytics events as JSON text lines and keeps the newest ones in memory. Each call
 * stamps the event with the current time, wraps category, action and up to eight data pairs into a
 * JSON object, serializes it and appends the line to a bounded queue. Every field and data pair
 * passes through limitText with a cap of 64 or 128 before it is stored.
 */
package app.crashreport

import json.JsonObject as c_2
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object AnalyticsLogger {

    // Keep last 50 raw JSON analytics log lines
    val recentLogs = ArrayDeque<String>(50)

    /**
     * Synchronized on the object, so concurrent callers cannot both see a size of 50 and push the
     * queue past its limit.
     */
    @Synchronized
    fun logEvent(category: String, action: String, data: Map<String, String>) {

        // 1. Format timestamp
        val now = SimpleDateFormat(
            "yyyy-MM-dd HH:mm:ss.SSS",
            Locale.US
        ).format(Date())

        // 2. Build JSON payload
        val eventJson = c_2().apply {
            // timestamp
            put(now, "time")

            // category
            put(
                limitText(64, category),
                "category"
            )

            // action
            put(
                limitText(128, action),
                "action"
            )

            // optional data map
            if (data.isNotEmpty()) {
                val safeData = c_2()

                // Only the first eight entries, in the map's iteration order, are kept; the rest
                // are dropped silently.
                data.entries
                    .take(8)
                    .forEach { (rawKey, rawValue) ->

                        val safeKey =
                            limitText(64, rawKey)

                        val safeValue =
                            limitText(128, rawValue)

                        safeData.put(safeValue, safeKey)
                    }

                this.put(safeData, "data")
            }
        }

        // 3. Serialize and enforce total line size cap
        val line = eventJson
            .toString()
            .take(512)

        // 4. Maintain ring buffer of latest 50 events
        if (recentLogs.size == 50) {
            // Drops the oldest line before appending, so the queue stays at 50 lines as long as
            // only this method adds to it.
            recentLogs.removeFirst()
        }

        recentLogs.addLast(line)
    }
}
