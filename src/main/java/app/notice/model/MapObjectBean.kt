/*
 * Wraps one optional Gson JsonObject, which stays null unless supplied.
 */
package app.notice.model

import com.google.gson.JsonObject

data class MapObjectBean (
    val key: JsonObject?  = null
)
