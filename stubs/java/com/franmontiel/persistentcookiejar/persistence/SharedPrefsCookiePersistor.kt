// Stand-in for PersistentCookieJar (com.franmontiel.persistentcookiejar), a library that no
// registry serves: only what the app's code calls, written from its callers.
package com.franmontiel.persistentcookiejar.persistence

import android.content.Context
import okhttp3.Cookie
import okhttp3.HttpUrl.Companion.toHttpUrl

/** Keeps cookies in the preference file "CookiePersistence", each as its Set-Cookie text. */
class SharedPrefsCookiePersistor(context: Context) {
    private val prefs = context.getSharedPreferences("CookiePersistence", Context.MODE_PRIVATE)

    fun loadAll(): List<Cookie> = prefs.all.mapNotNull { (key, value) ->
        val domain = key.substringAfter('|').substringBefore('|')
        val scheme = if (key.contains("|secure")) "https" else "http"
        runCatching { Cookie.parse("$scheme://$domain/".toHttpUrl(), value as String) }.getOrNull()
    }

    fun saveAll(cookies: Collection<Cookie>) {
        val editor = prefs.edit()
        for (cookie in cookies) editor.putString(keyOf(cookie), cookie.toString())
        editor.apply()
    }

    fun removeAll(cookies: Collection<Cookie>) {
        val editor = prefs.edit()
        for (cookie in cookies) editor.remove(keyOf(cookie))
        editor.apply()
    }

    fun clear() = prefs.edit().clear().apply()

    private fun keyOf(cookie: Cookie) =
        (if (cookie.secure) "https" else "http") + "|" + cookie.domain + "|" + cookie.path + "|" + cookie.name +
            (if (cookie.secure) "|secure" else "")
}
