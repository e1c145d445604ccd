package prefs

import android.content.SharedPreferences

/**
 * The device-scoped preferences (the file named after ANDROID_ID), set once by FmApp.onCreate.
 */
object PreferenceStoreHolder {
    lateinit var prefs: SharedPreferences
}
