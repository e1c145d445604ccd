/*
 * Holds one private preference file on a shared instance; prefs stays null until initialize is
 * first called.
 */
package app.storage

import android.content.Context
import android.content.SharedPreferences
import com.blankj.utilcode.util.Utils

/** A named preference file opened once by [initialize]. */
class Preferences {
    var prefs: SharedPreferences? = null
        private set

    fun initialize(name: String) {
        // Later calls keep the first file, even when given another name.
        if (prefs == null) prefs = Utils.getApp().getSharedPreferences(name, Context.MODE_PRIVATE)
    }

    companion object {
        @JvmStatic val instance = Preferences()
    }
}
