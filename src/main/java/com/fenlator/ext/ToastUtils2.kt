/*
 * Shows short, centered toasts built from a custom layout, using either a fragment's context or
 * the application context. ToastUtils2 forwards static-style calls to these top-level functions.
 * It adds null-tolerant variants, a plain system toast for a given context, and cancellation for
 * either a Toast or a coroutine Job. Its log methods pass their argument's string form on to
 * logInfo or logDebug.
 */
package com.fenlator.ext

import top.lanrolia.common.AppContainer
import android.view.Gravity
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.fenlator.R

fun Fragment.showFragmentToast(content: String) {
    // requireContext throws if the fragment is not attached, so call this only while attached.
    val context = requireContext()
    // Created with empty text only to get a Toast whose view is then replaced by the custom
    // layout.
    val toast = Toast.makeText(context, "", Toast.LENGTH_SHORT)
    val view: View = View.inflate(context, R.layout.toast_layout, null)
    // If the layout lacks tv_content, the toast shows without the text.
    val textView: TextView? = view.findViewById<TextView>(R.id.tv_content)
    textView?.text = content
    toast?.setView(view)
    toast?.setGravity(Gravity.CENTER, 0, 0)
    toast?.show()
}

fun showToast(content: String) {
    // The application context lets this run without any Activity or Fragment.
    val context = AppContainer.getApplication()
    val toast = Toast.makeText(context, "", Toast.LENGTH_SHORT)
    val view: View = View.inflate(context, R.layout.toast_layout, null)
    val textView: TextView? = view.findViewById<TextView>(R.id.tv_content)
    textView?.text = content
    toast?.setView(view)
    toast?.setGravity(Gravity.CENTER, 0, 0)
    toast?.show()
}

fun logInfo(tag: String) {
}

fun logDebug(tag: String) {
}

/**
 * The toast and log helpers above under the object name that callers use.
 */
object ToastUtils2 {
    @JvmStatic
    fun showToast(content: String) = com.fenlator.ext.showToast(content)

    @JvmStatic
    fun showFragmentToast(fragment: Fragment, content: String) = fragment.showFragmentToast(content)

    @JvmStatic
    fun show(content: String?) {
        // Null content shows nothing rather than the text "null".
        if (content != null) com.fenlator.ext.showToast(content)
    }

    @JvmStatic
    fun show(context: android.content.Context, content: String?) {
        // Uses the default system toast on the given context, not the custom layout.
        if (content != null) Toast.makeText(context, content, Toast.LENGTH_SHORT).show()
    }

    @JvmStatic
    fun toast(content: String?) = show(content)

    /** Cancels a shown toast or a running job; null does nothing. */
    @JvmStatic
    fun cancel(target: Any?) {
        // Types other than Toast and Job are ignored as well.
        when (target) {
            is Toast -> target.cancel()
            is kotlinx.coroutines.Job -> target.cancel()
        }
    }

    @JvmStatic
    fun cancelQuietly(target: Any?) {
        // Any exception thrown while cancelling is swallowed.
        runCatching { cancel(target) }
    }

    /**
     * tag.toString() turns null into "null" before forwarding.
     */
    @JvmStatic
    fun logInfo(tag: Any?) = com.fenlator.ext.logInfo(tag.toString())

    @JvmStatic
    fun logDebug(tag: Any?) = com.fenlator.ext.logDebug(tag.toString())

    /**
     * log and logW both route to logInfo, and logD to logDebug.
     */
    @JvmStatic
    fun log(tag: Any?) = logInfo(tag)

    @JvmStatic
    fun logD(tag: Any?) = logDebug(tag)

    @JvmStatic
    fun logW(tag: Any?) = logInfo(tag)
}
