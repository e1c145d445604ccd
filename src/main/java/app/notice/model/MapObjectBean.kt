package app.notice.model

import com.google.gson.JsonObject as k_2

/**
 * The single field defaults to null, so this object may carry nothing.
 */
data class MapObjectBean (
    val key: k_2?  = null
)
