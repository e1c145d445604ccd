package prefs

import android.content.Context
import android.content.SharedPreferences
import top.lanrolia.common.AppContainer

/**
 * A named preferences file. FmApp installs the system store ("com.waqufm.system") as [instance] at
 * start; [getInstance] hands it out by name and opens any other file by its name.
 */
class PreferenceStore(context: Context, val name: String) {
    val prefs: SharedPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE)

    /** The int stored under [key], or [default] when there is none. */
    fun getInt(default: Int, key: String): Int = prefs.getInt(key, default)

    companion object {
        /** The system store, installed by FmApp.onCreate; Java reads it as getInstance(). */
        @JvmStatic
        lateinit var instance: PreferenceStore

        @JvmStatic
        fun getInstance(name: String): PreferenceStore =
            if (::instance.isInitialized && instance.name == name) instance
            else PreferenceStore(AppContainer.getApplication(), name)
    }
}
