package com.fenlator.net

import android.content.Context
import com.blankj.utilcode.util.Utils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Reads the API answers' cache (NetClient's store) as raw strings, off the main thread. */
class NetCache {

    /** The string stored under [key], or null when none is stored. */
    suspend fun getString(key: String): String? = withContext(Dispatchers.IO) {
        Utils.getApp().getSharedPreferences(NetClient.PREFS_NAME, Context.MODE_PRIVATE).getString(key, null)
    }
}
