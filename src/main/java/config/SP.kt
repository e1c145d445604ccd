/*
 * A property delegate that reads and writes a String preference, keyed by the property's name, in
 * the file SharedPrefsHolder.preferences holds.
 */
package config

import android.content.SharedPreferences
import app.settings.SharedPrefsHolder
import kotlin.reflect.KProperty

/** A String preference stored under the property's own name. */
class SP(private val default: String) {
    private val prefs: SharedPreferences get() = SharedPrefsHolder.preferences.value

    /**
     * A null from getString also yields the default.
     */
    operator fun getValue(thisRef: Any?, property: KProperty<*>): String =
        prefs.getString(property.name, default) ?: default

    operator fun setValue(thisRef: Any?, property: KProperty<*>, value: String) {
        prefs.edit().putString(property.name, value).apply()
    }
}
