package top.lanrolia.common

import android.app.Activity
import com.blankj.utilcode.util.Utils

/** Follows whether the app is in the foreground, as the activity lifecycle tracker reports it. */
class AppStatusListener : Utils.OnAppStatusChangedListener {

    override fun onForeground(activity: Activity?) {
        isForeground = true
    }

    override fun onBackground(activity: Activity?) {
        isForeground = false
    }

    companion object {
        @Volatile
        @JvmStatic
        var isForeground: Boolean = false
            private set
    }
}
