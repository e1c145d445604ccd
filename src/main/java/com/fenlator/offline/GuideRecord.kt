package com.fenlator.offline

import android.content.SharedPreferences

/**
 * The first-ready guide's record as MainActivity reads it: the same lock, prefs and keys that
 * OfflineGuideHelper writes.
 */
object GuideRecord {
    val lock: Any
        get() = OfflineGuideHelper.lock

    fun prefs(): SharedPreferences = OfflineGuideHelper.prefs

    fun completedKey(scope: String): String = OfflineGuideHelper.userGuideKey(scope)

    fun pendingTitleKey(scope: String): String = OfflineGuideHelper.userPendingTitleKey(scope)
}
