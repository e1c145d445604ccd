/*
 * Kotlin property delegates bind fields to stored keys, and a small key-value interface
 * (PrefsStore) backs them. The Int, String and List delegates work on any PrefsStore. The Long,
 * Boolean and Float delegates go through AppSettings.store, and ObjectProperty goes through
 * AccountPrefs.store. Every getValue reads its key with a default, and every setValue writes back
 * under the same key. The property name passed by Kotlin is never used; only the key given at
 * construction matters.
 */
package data.prefs

import app.settings.AppSettings
import com.fenlator.mvc.account.AccountPrefs
import kotlin.reflect.KProperty
import net.jalvovia.GsonHolder

interface PrefsStore {
    fun getInt(key: String, defaultValue: Int): Int
    fun getString(key: String, defaultValue: String): String
    /**
     * Takes the value first and the key second, the reverse of putString.
     */
    fun putInt2(value: Int, key: String)
    fun <T> getList(clazz: Class<T>, key: String): ArrayList<T>?
    fun <T> putList(key: String, data: List<T>)
    fun putString(key: String, value: String)

    /**
     * The default is returned while the key has never been written.
     */
    class IntProperty(private val key: String, private val default: Int) {
        operator fun getValue(prefsStore: PrefsStore, property: KProperty<*>): Int {
            return prefsStore.getInt(key, default)
        }

        operator fun setValue(prefsStore: PrefsStore, property: KProperty<*>, value: Int) {
            prefsStore.putInt2(value, key)
        }
    }

    /**
     * Has no default parameter: an unwritten key reads as 0L, and that 0L also fixes the stored
     * type as Long.
     */
    class LongProperty(private val key: String) {
        operator fun getValue(appSettings: AppSettings, property: KProperty<*>): Long {
            return appSettings.store.readValue(key, 0L)
        }

        operator fun setValue(appSettings: AppSettings, property: KProperty<*>, value: Long) {
            appSettings.store.writeValue(key, value)
        }
    }

    /**
     * An empty or missing stored string reads as null rather than an empty object; null removes it.
     */
    class ObjectProperty<T>(private val clazz: Class<T>, private val key: String) {


        operator fun getValue(accountPrefs: AccountPrefs, property: KProperty<*>): T? {
            val json = accountPrefs.store.getString(key, "")
            // Gson builds an instance of clazz straight from the stored JSON text.
            return if (json.isNotEmpty()) GsonHolder.get().fromJson(json, clazz) else null
        }

        operator fun setValue(accountPrefs: AccountPrefs, property: KProperty<*>, value: T?) {
            accountPrefs.store.putJson(value, key)
        }
    }

    /**
     * A missing key reads as whatever getList returns for it, which is null in SharedPrefsStore.
     */
    class ListProperty<T>(private val type: Class<T>, private val key: String) {
        operator fun getValue(prefsStore: PrefsStore, property: KProperty<*>): List<T>? {
            return prefsStore.getList(type, key)
        }

        operator fun setValue(prefsStore: PrefsStore, property: KProperty<*>, value: List<T>?) {
            // Assigning null stores an empty list rather than removing the key, so later reads
            // give an empty list, not null.
            prefsStore.putList(key, value.orEmpty())
        }
    }

    /**
     * The default is passed through unchanged to getString, so the stored value is used only when
     * the key exists.
     */
    class StringProperty(private val key: String, private val default: String) {
        operator fun getValue(prefsStore: PrefsStore, property: KProperty<*>): String {
            return prefsStore.getString(key, default)
        }

        operator fun setValue(prefsStore: PrefsStore, property: KProperty<*>, value: String) {
            prefsStore.putString(key, value)
        }
    }

    class BooleanProperty(private val key: String, private val default: Boolean) {
        operator fun getValue(appSettings: AppSettings, property: KProperty<*>): Boolean {
            return appSettings.store.readValue(key, default)
        }

        operator fun setValue(appSettings: AppSettings, property: KProperty<*>, value: Boolean) {
            appSettings.store.writeValue(key, value)
        }
    }

    /**
     * Backed by AppSettings.store, like BooleanProperty.
     */
    class FloatProperty(private val key: String, private val default: Float) {
        operator fun getValue(appSettings: AppSettings, property: KProperty<*>): Float {
            return appSettings.store.readValue(key, default)
        }

        operator fun setValue(appSettings: AppSettings, property: KProperty<*>, value: Float) {
            appSettings.store.writeValue(key, value)
        }
    }
}
