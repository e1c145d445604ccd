package app.storage

import android.content.Context
import com.blankj.utilcode.util.Utils
import config.AppConfig

/** The stored login session (token, member profile, cookie): the account preference file. */
object SessionStore {
    /** Forgets the session. */
    @JvmStatic
    fun clear() {
        Utils.getApp().getSharedPreferences(AppConfig.prefsName, Context.MODE_PRIVATE).edit().clear().apply()
    }
}
