package appstate

import android.app.Activity
import java.lang.ref.WeakReference

/**
 * The main screen most recently resumed; held weakly so a finished activity can be collected.
 */
object ActivityHolder {
    private var ref: WeakReference<Activity>? = null

    var current: Activity?
        get() = ref?.get()
        set(value) {
            ref = value?.let { WeakReference(it) }
        }
}
