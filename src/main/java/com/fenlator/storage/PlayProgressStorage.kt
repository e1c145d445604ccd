package com.fenlator.storage

import android.content.Context
import android.content.SharedPreferences
import top.lanrolia.common.AppContainer

/** The last playback position (ms) of each media item, keyed by its media id. */
object PlayProgressStorage {
    @JvmStatic
    val prefs: SharedPreferences by lazy {
        AppContainer.getApplication().getSharedPreferences("play_progress", Context.MODE_PRIVATE)
    }
}
