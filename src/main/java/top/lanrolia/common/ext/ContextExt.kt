package top.lanrolia.common.ext

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import androidx.lifecycle.LifecycleOwner

/** The activity this context is, or wraps; null when there is none (an application context). */
fun Context.getActivity(): Activity? {
    var context: Context? = this
    while (context is ContextWrapper) {
        if (context is Activity) return context
        context = context.baseContext
    }
    return null
}

/** The lifecycle owner (activity) this context is, or wraps; null when there is none. */
fun Context.findLifecycleOwner(): LifecycleOwner? {
    var context: Context? = this
    while (context is ContextWrapper) {
        if (context is LifecycleOwner) return context
        context = context.baseContext
    }
    return null
}
