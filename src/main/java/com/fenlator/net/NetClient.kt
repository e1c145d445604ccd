package com.fenlator.net

import android.content.Context
import android.content.SharedPreferences
import com.blankj.utilcode.util.Utils
import com.google.gson.reflect.TypeToken
import net.jalvovia.GsonHolder

/**
 * The cache of API answers: values stored as JSON under a key (home navigation, banners, rankings,
 * the site config, hot words), read back as a list or as one object of a given class. One instance
 * serves the whole process under the several names the callers use.
 */
class NetClient private constructor() {
    private val prefs: SharedPreferences by lazy {
        Utils.getApp().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    }

    /** Stores [value] (a bean or a list) as JSON under [key]; null removes the entry. */
    fun save(key: String, value: Any?) {
        if (value == null) prefs.edit().remove(key).apply()
        else prefs.edit().putString(key, GsonHolder.gson.toJson(value)).apply()
    }

    fun saveCache(key: String, value: Any?) = save(key, value)
    fun put(key: String, value: Any?) = save(key, value)
    fun putCache(key: String, value: Any?) = save(key, value)
    fun putList(key: String, value: List<*>?) = save(key, value)
    fun putCachedList(key: String, value: List<*>?) = save(key, value)

    /** The list stored under [key] with elements of [clazz], or null when none is stored or it is unreadable. */
    fun <T> getList(key: String, clazz: Class<T>): List<T>? {
        val json = prefs.getString(key, null) ?: return null
        val type = TypeToken.getParameterized(List::class.java, clazz).type
        return runCatching { GsonHolder.gson.fromJson<List<T>>(json, type) }.getOrNull()
    }

    fun <T> get(key: String, clazz: Class<T>): List<T>? = getList(key, clazz)
    fun <T> getCache(key: String, clazz: Class<T>): List<T>? = getList(key, clazz)
    fun <T> getCachedList(key: String, clazz: Class<T>): List<T>? = getList(key, clazz)

    /** The object stored under [key] as [clazz], or null when none is stored or it is unreadable. */
    fun <T> getConfig(key: String, clazz: Class<T>): T? {
        val json = prefs.getString(key, null) ?: return null
        return runCatching { GsonHolder.gson.fromJson(json, clazz) }.getOrNull()
    }

    fun <T> fetch(key: String, clazz: Class<T>): T? = getConfig(key, clazz)

    /** Forgets the stored cookies of the API client. */
    fun clearCookies() {
        Utils.getApp().getSharedPreferences(COOKIE_PREFS_NAME, Context.MODE_PRIVATE).edit().clear().apply()
    }

    companion object {
        const val PREFS_NAME = "net_cache"

        /** The file in which the API client's cookie jar keeps its cookies. */
        const val COOKIE_PREFS_NAME = "CookiePersistence"

        private val client by lazy { NetClient() }

        @get:JvmName("instanceValue")
        @JvmStatic val instance: NetClient get() = client

        @JvmStatic fun instance(): NetClient = client
        @JvmStatic fun get(): NetClient = client
        @JvmStatic fun getInstance(): NetClient = client
        @JvmStatic fun getDefault(): NetClient = client
        @JvmStatic fun getUser(): NetClient = client
        @JvmStatic fun shared(): NetClient = client
        @JvmStatic fun secondary(): NetClient = client
        @JvmStatic fun rankingCache(): NetClient = client
        @JvmStatic fun playlistCache(): NetClient = client
        @JvmStatic fun recommendCache(): NetClient = client
    }
}
