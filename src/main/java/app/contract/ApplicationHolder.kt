package app.contract

import app.network3.AppEvent

/**
 * Holds the app-wide flag and event last delivered to it (ResultObserver kind 14 and
 * SecondaryResultObserver kind 13 hand them over).
 */
class ApplicationHolder {
    var flag: Boolean? = null
    var event: AppEvent? = null

    companion object {
        /** Keeps [flag] (null passed on unchanged). */
        @JvmStatic
        fun onFlagChanged(holder: ApplicationHolder, flag: Boolean?) {
            holder.flag = flag
        }

        /** Keeps the latest [event]. */
        @JvmStatic
        fun onEventChanged(holder: ApplicationHolder, event: AppEvent?) {
            holder.event = event
        }
    }
}
