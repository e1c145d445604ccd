package prefs

import android.content.SharedPreferences

/**
 * The readers' settings and progress, kept in the device-scoped preferences of
 * [PreferenceStoreHolder]. Values are written with the value first and the key second.
 */
object Prefs {
    @JvmStatic
    val store: SharedPreferences get() = PreferenceStoreHolder.prefs

    /** Stores an Int, Long, Float, Boolean or String (anything else as its text). */
    @JvmStatic
    fun put(value: Any?, key: String) {
        val editor = store.edit()
        when (value) {
            is Int -> editor.putInt(key, value)
            is Long -> editor.putLong(key, value)
            is Float -> editor.putFloat(key, value)
            is Boolean -> editor.putBoolean(key, value)
            null -> editor.remove(key)
            else -> editor.putString(key, value.toString())
        }
        editor.apply()
    }

    @JvmStatic
    fun putString(value: String, key: String) = put(value, key)

    /** The same as [store]. */
    @JvmStatic
    val prefs: SharedPreferences get() = store
}
