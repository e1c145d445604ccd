/*
 * Parses text with org.json once at construction, turning nested objects and arrays into
 * JsonObject and JsonArray and JSON null into Kotlin null. toOrgJson reverses this for toString.
 * Numeric getters accept a number or a numeric string and fall back to the default.
 */
package json

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * A JSON object kept as an ordered map. Values are strings, numbers, booleans, null, [JsonObject]
 * or [JsonArray]; [toString] gives the JSON text. Setters take the value first, then the key.
 */
class JsonObject @JvmOverloads constructor(text: String? = null) {
    val map = LinkedHashMap<String, Any?>()

    init {
        if (text != null) {
            // Invalid text throws JSONException; null text gives an empty object.
            val source = JSONObject(text)
            for (key in source.keys()) map[key] = fromOrgJson(source.opt(key))
        }
    }

    fun put(value: Any?, key: String): JsonObject {
        map[key] = value
        return this
    }

    fun has(key: String): Boolean = map.containsKey(key)

    /**
     * Throws for a missing key and for a stored null. Other values go through toString, e.g. 5
     * gives "5".
     */
    fun getString(key: String): String = map[key]?.toString() ?: throw JSONException("No value for $key")

    fun getInt(default: Int, key: String): Int = optInt(default, key)

    /**
     * A Number is truncated (1.9 gives 1). A string must parse as a whole integer, so "12" gives
     * 12 but "1.5" gives the default.
     */
    fun optInt(default: Int, key: String): Int = when (val value = map[key]) {
        is Number -> value.toInt()
        is String -> value.toIntOrNull() ?: default
        else -> default
    }

    fun optLong(default: Long, key: String): Long = when (val value = map[key]) {
        is Number -> value.toLong()
        is String -> value.toLongOrNull() ?: default
        else -> default
    }

    /**
     * Unlike optInt and optLong, this takes the key first and the default second.
     */
    fun optDouble(key: String, default: Double): Double = when (val value = map[key]) {
        is Number -> value.toDouble()
        is String -> value.toDoubleOrNull() ?: default
        else -> default
    }

    fun optString(key: String, default: String): String = map[key]?.toString() ?: default

    /**
     * Null for a missing key and for any value that is not a JsonObject.
     */
    fun optJsonObject(key: String): JsonObject? = map[key] as? JsonObject

    /** The same as [map] and [optJsonObject]. */
    val values: LinkedHashMap<String, Any?> get() = map
    fun optObject(key: String): JsonObject? = optJsonObject(key)

    internal fun toOrgJson(): JSONObject {
        val target = JSONObject()
        // Stored nulls become JSONObject.NULL, because JSONObject.put with null would drop the key
        // from the output.
        for ((key, value) in map) target.put(key, toOrgJson(value))
        return target
    }

    override fun toString(): String = toOrgJson().toString()

    companion object {
        internal fun fromOrgJson(value: Any?): Any? = when (value) {
            is JSONObject -> JsonObject().also { obj -> for (key in value.keys()) obj.map[key] = fromOrgJson(value.opt(key)) }
            is JSONArray -> JsonArray().also { array -> for (i in 0 until value.length()) array.items.add(fromOrgJson(value.opt(i))) }
            // Maps JSON null to null, so has() stays true for that key while getString throws.
            JSONObject.NULL -> null
            else -> value
        }

        internal fun toOrgJson(value: Any?): Any? = when (value) {
            is JsonObject -> value.toOrgJson()
            is JsonArray -> value.toOrgJson()
            null -> JSONObject.NULL
            else -> value
        }
    }
}

/** A JSON array of the values [JsonObject] holds. */
class JsonArray {
    val items = ArrayList<Any?>()

    internal fun toOrgJson(): JSONArray {
        val target = JSONArray()
        for (item in items) target.put(JsonObject.toOrgJson(item))
        return target
    }

    override fun toString(): String = toOrgJson().toString()
}
