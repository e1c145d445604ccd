/*
 * Property delegate that reads and writes one key of the shared "wan_android_file" preferences.
 * The type of the default value picks the getter, and the type of the assigned value picks the
 * putter. Long, String, Int, Boolean and Float map directly. Anything else is Java-serialized,
 * turned into an ISO-8859-1 string and URL-encoded, and getValue reverses those steps.
 */
package com.fenlator.utils

import top.lanrolia.common.AppContainer
import android.content.Context
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.net.URLDecoder
import java.net.URLEncoder
import java.nio.charset.Charset
import kotlin.reflect.KProperty

class PreferenceDelegate<T>(val value: Any?, val key: String) {

    @Suppress("UNCHECKED_CAST")
    operator fun getValue(proxy: Any?, property: KProperty<*>): T {
        return preferencesLazy.value.let {
            when (value) {
                is Long -> it.getLong(key, value)
                is String -> it.getString(key, value) ?: ""
                is Int -> it.getInt(key, value)
                is Boolean -> it.getBoolean(key, value)
                is Float -> it.getFloat(key, value)
                else -> {
                    // 以序列化形式容器存储
                    val serializeValue = it.getString(key, serialize(value))

                    // 反序列化
                    val value = URLDecoder.decode(serializeValue ?: "", "UTF-8")
                    // ISO-8859-1 maps every byte 0–255 to one char and back, so the serialized
                    // bytes survive the trip through a String.
                    val proxyIn = ByteArrayInputStream(value.toByteArray(Charset.forName("ISO-8859-1")))
                    val inData = ObjectInputStream(proxyIn)
                    // An IOException or ClassNotFoundException from decoding is not caught and
                    // reaches whoever reads the property.
                    val data = inData.readObject()

                    // 关闭流
                    inData.close()
                    proxyIn.close()
                    data
                }
            }
        } as T
    }

    operator fun setValue(proxy: Any?, property: KProperty<*>, value: T) {
        // apply() updates the in-memory preferences at once and writes to disk in the background.
        preferencesLazy.value.edit().also {
            when (value) {
                is Long -> it.putLong(key, value)
                is String -> it.putString(key, value)
                is Int -> it.putInt(key, value)
                is Boolean -> it.putBoolean(key, value)
                is Float -> it.putFloat(key, value)
                else -> it.putString(key, serialize(value))
            }
        }.apply()
    }


    companion object {
        /**
         * Opened on first access and shared by every delegate. A failure is rethrown as
         * RuntimeException, and since lazy keeps no failed result, the next access tries again.
         */
        val preferencesLazy = lazy {
            try {
                AppContainer.getApplication()
                    .getSharedPreferences("wan_android_file", Context.MODE_PRIVATE)
            } catch (e: Exception) {
                throw RuntimeException("Preference initialization failed. Did you initialize App.context?", e)
            }
        }

        /**
         * 序列化对象
         */
        @Throws(IOException::class)
        private fun serialize(`object`: Any?): String? {
            val byteArrayOutputStream = ByteArrayOutputStream()
            val objectOutputStream = ObjectOutputStream(byteArrayOutputStream)
            objectOutputStream.writeObject(`object`)
            var serStr = byteArrayOutputStream.toString("ISO-8859-1")
            serStr = URLEncoder.encode(serStr, "UTF-8")

            objectOutputStream.close()
            byteArrayOutputStream.close()
            return serStr
        }
    }
}
