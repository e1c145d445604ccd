package json

import org.json.JSONObject

/** JSON text helpers for values embedded in page scripts. */
object JsonText {
    /** The value as a quoted JSON string literal, with quotes, backslashes and control characters escaped. */
    @JvmStatic
    fun quote(value: String?): String = JSONObject.quote(value)
}
