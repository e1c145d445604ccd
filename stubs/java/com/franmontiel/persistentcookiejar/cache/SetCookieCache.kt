// Stand-in for PersistentCookieJar (com.franmontiel.persistentcookiejar), a library that no
// registry serves: only what the app's code calls, written from its callers.
package com.franmontiel.persistentcookiejar.cache

import okhttp3.Cookie

/** The cookies in memory; a new cookie replaces one with the same name, domain and path. */
class SetCookieCache : Iterable<Cookie> {
    private val cookies = LinkedHashMap<String, Cookie>()

    fun addAll(newCookies: Collection<Cookie>) {
        for (cookie in newCookies) cookies[keyOf(cookie)] = cookie
    }

    fun removeAll(old: Collection<Cookie>) {
        for (cookie in old) cookies.remove(keyOf(cookie))
    }

    fun clear() = cookies.clear()

    override fun iterator(): Iterator<Cookie> = ArrayList(cookies.values).iterator()

    private fun keyOf(cookie: Cookie) = "${cookie.name}|${cookie.domain}|${cookie.path}|${cookie.secure}|${cookie.hostOnly}"
}
