/*
 * Lazily creates one Gson on first access; get() always returns that same instance.
 */
package net.jalvovia

import com.google.gson.Gson

object GsonHolder {
    /**
     * Gson 实例对象
     */
    val gson by lazy { Gson() }

    @JvmStatic
    fun get(): Gson = gson
}
