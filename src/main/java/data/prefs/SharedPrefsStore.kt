/*
 * SharedPrefsStore implements PrefsStore over one private SharedPreferences file, in one of two
 * modes chosen at construction. In plain mode each value is stored with its own typed setter under
 * the given key. In encrypted mode every value is turned into a string and encrypted with AES. It
 * is then Base64 encoded and stored under the MD5 of the key. The typed getters and setters all
 * funnel into readValue and writeValue. Objects and lists become Gson JSON strings first. The
 * cipher key is derived once per process, lazily, from the device's ANDROID_ID.
 */
package data.prefs

import android.app.Application
import android.content.Context
import android.provider.Settings
import android.util.Base64
import android.util.Log
import com.blankj.utilcode.util.Utils
import kotlin.reflect.KClass
import me.hgj.jetpackmvvm.ext.md5
import support.CryptoConstants
import support.GsonListHelper
import util.AesCipher
import net.jalvovia.GsonHolder

class SharedPrefsStore(
    context: Application,
    name: String,
    private val encrypted: Boolean
) : PrefsStore {
    /**
     * All reads and writes share this one file, so two stores built with the same name see each
     * other's keys.
     */
    val prefs = context.applicationContext.getSharedPreferences(name, Context.MODE_PRIVATE)
    override fun getString(key: String, default: String): String = readValue(key, default)

    override fun getInt(key: String, default: Int): Int = readValue(key, default)


    override fun putString(key: String, value: String) = writeValue(key, value)

    override fun putInt2(value: Int, key: String) = writeValue(key, value)

    override fun <T> getList(clazz: Class<T>, key: String): ArrayList<T>? {
        val json = getString(key, "")
        return if (json.isNotEmpty()) GsonListHelper.fromJsonList(clazz, json) else null
    }

    override fun <T> putList(key: String, data: List<T>) = putJson(data, key)

    /**
     * The key is hashed in encrypted mode so that removal hits the same entry a write would have
     * made.
     */
    fun putJson(value: Any?, key: String) {
        if (value == null) {
            prefs.edit().remove(if (encrypted) md5(key) else key).apply()
            return
        }

        val json = GsonHolder.get().toJson(value)
        putString(key, json)
    }

    /**
     * The key is fixed, and the value is stored as a Float, or as its encrypted text in encrypted
     * mode.
     */
    fun setPlaybackSpeed(speed: Float) {
        writeValue("playback_speed", speed)
    }

    @Suppress("IMPLICIT_CAST_TO_ANY")
    fun <T : Any> readValue(key: String, default: T, type: KClass<out T> = default::class): T {
        return if (encrypted) {
            prefs.getString(md5(key), null)?.let { raw ->
                if (raw.isEmpty()) return default

                val data = decrypt(secretKey, raw)
                try {
                    when (type) {
                        Boolean::class -> data.toBoolean()
                        Int::class -> data.toInt()
                        Long::class -> data.toLong()
                        Float::class -> data.toFloat()
                        String::class -> data
                        else -> throw IllegalArgumentException("不支持的类型")
                    }
                } catch (e: NumberFormatException) {
                    e.printStackTrace()
                    default
                }
            } ?: default
        } else {
            when (type) {
                Boolean::class -> prefs.getBoolean(key, default as Boolean)
                Int::class -> prefs.getInt(key, default as Int)
                Long::class -> prefs.getLong(key, default as Long)
                Float::class -> prefs.getFloat(key, default as Float)
                String::class -> prefs.getString(key, default as String)

                else -> throw IllegalArgumentException("不支持的类型")
            }
        } as T
    }

    /**
     * Encrypted mode stores value.toString(), for example 1.5f becomes "1.5", which readValue
     * turns back with toFloat(). apply() updates the in-memory map at once and writes to disk in
     * the background.
     */
    fun <T : Any> writeValue(key: String, value: T, type: KClass<out T> = value::class) {
        if (encrypted) {
            val newVal = when (type) {
                Boolean::class, Int::class, Long::class, Float::class, String::class -> value.toString()
                else -> throw IllegalArgumentException("不支持的类型")
            }

            val newKey = md5(key)
            val encoded = encrypt(secretKey, newVal)
            prefs.edit().putString(newKey, encoded).apply()
        }
        else when (type) {
            Boolean::class -> prefs.edit().putBoolean(key, value as Boolean).apply()
            Int::class -> prefs.edit().putInt(key, value as Int).apply()
            Long::class -> prefs.edit().putLong(key, value as Long).apply()
            Float::class -> prefs.edit().putFloat(key, value as Float).apply()
            String::class -> prefs.edit().putString(key, value as String).apply()

            else -> throw IllegalArgumentException("不支持的类型")
        }
    }

    companion object {
        /**
         * Computed on first use and then reused for the process. One fixed ID value is treated as
         * absent, and an absent ID falls back to the package name. The key is the first 8 hex
         * characters of that string's MD5.
         */
        private val secretKey by lazy {
            val id = Settings.Secure.getString(Utils.getApp().contentResolver, Settings.Secure.ANDROID_ID)
            val id_ = if("9774d56d682e549c" == id) "" else id ?: ""
            val secretKey = if (!id_.isNullOrEmpty()) id_ else Utils.getApp().packageName
            md5(secretKey).substring(0, 8)
        }

        /**
         * An empty cipher result becomes an empty string, and any exception is logged and also
         * yields "", which readValue later treats as unset.
         */
        private fun encrypt(key: String, data: String) = try {
            val dataBytes = data.toByteArray()
            val keyBytes = key.toByteArray()
            val result = AesCipher.process(dataBytes, keyBytes, CryptoConstants.IV, true)
            val encoded = if (result != null && result.isNotEmpty()) Base64.encode(result, Base64.NO_WRAP) else ByteArray(0)
            encoded.toString(Charsets.UTF_8)
        }catch (throwable: Throwable) {
            Log.e("DES", "encrypt error", throwable)
            ""
        }

        /**
         * Empty input decodes to no bytes. A null cipher result throws at the !! inside the try,
         * so every failure ends as "".
         */
        private fun decrypt(key: String, data: String) = try {
            val dataBytes = data.toByteArray()
            val keyBytes = key.toByteArray()
            val decoded = if (dataBytes.isEmpty()) ByteArray(0) else Base64.decode(dataBytes, Base64.NO_WRAP)
            val result = AesCipher.process(decoded, keyBytes, CryptoConstants.IV, false)
            result!!.toString(Charsets.UTF_8)
        }catch (throwable: Throwable) {
            Log.e("DES", "decrypt error", throwable)
            ""
        }
    }
}
