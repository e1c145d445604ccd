/*
 * Starts payment screens and tracks which host activities have launched one. startPaymentActivity
 * records the host in a weak set, and releaseActivity later consumes that record.
 * launchWhenFocused waits until the host window has focus, or 750 ms have passed, before it starts
 * the intent.
 */
package com.fenlator.ui.payment

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.ViewTreeObserver
import com.blankj.utilcode.util.ToastUtils
import com.fenlator.R
import androidx.appcompat.app.AppCompatActivity
import java.util.WeakHashMap

object PaymentLauncher {
    /**
     * Used as a set of hosts. Entries disappear once an activity is garbage-collected, and the map
     * has no locking of its own.
     */
    private val launchingActivities = WeakHashMap<Activity, Unit>()

    // Unwraps ContextWrappers until an Activity is found
    private fun findActivity(context: Context): Activity? {
        var current: Context = context
        while (true) {
            if (current is Activity) return current
            if (current !is ContextWrapper) return null
            current = current.baseContext
        }
    }

    /**
     * The host is recorded before startActivity. The record is removed again if the start throws,
     * so a failed launch leaves no entry behind.
     */
    fun startPaymentActivity(context: Context, intent: Intent) {
        val activity = findActivity(context)
        if (activity != null) {
            launchingActivities[activity] = Unit
        }
        runCatching {
            context.startActivity(intent)
        }.onFailure {
            if (activity != null) {
                launchingActivities.remove(activity)
            }
            ToastUtils.showShort(context.getString(R.string.start_payment_activity_error))
        }
    }

    fun launchWhenFocused(context: Context, intent: Intent) {
        val activity = findActivity(context)
        // With no live activity the start is posted to the main looper on the original context,
        // with no focus wait.
        if (activity == null || activity.isFinishing || activity.isDestroyed) {
            Handler(Looper.getMainLooper()).post {
                runCatching {
                    context.startActivity(intent)
                }.onFailure {
                    ToastUtils.showShort(context.getString(R.string.start_payment_activity_error))
                }
            }
            return
        }

        val handler = Handler(Looper.getMainLooper())
        val decorView = activity.window.decorView
        // launch can be reached from three paths: the focus listener, the fallback and the direct
        // call. This flag lets only the first one act.
        var launched = false
        // lateinit because launch refers to both before they are assigned; both are set before
        // anything can call launch.
        lateinit var fallback: Runnable
        lateinit var focusListener: ViewTreeObserver.OnWindowFocusChangeListener

        fun launch() {
            if (launched) return
            launched = true
            // Removing the fallback and the listener stops whichever path did not fire from being
            // kept for later.
            handler.removeCallbacks(fallback)
            if (decorView.viewTreeObserver.isAlive) {
                decorView.viewTreeObserver.removeOnWindowFocusChangeListener(focusListener)
            }
            decorView.postOnAnimation {
                activity.startActivity(intent)
            }
        }

        focusListener = ViewTreeObserver.OnWindowFocusChangeListener { hasFocus ->
            if (hasFocus) launch()
        }
        fallback = Runnable { launch() }

        decorView.viewTreeObserver.addOnWindowFocusChangeListener(focusListener)
        if (activity.hasWindowFocus()) {
            launch()
        } else {
            // If focus never arrives, the launch still happens after 750 ms.
            handler.postDelayed(fallback, 750)
        }
    }

    /**
     * This also consumes the record: a second call for the same activity returns false.
     */
    fun isHostRestartPending(activity: AppCompatActivity): Boolean = releaseActivity(activity)

    fun releaseActivity(activity: AppCompatActivity): Boolean {
        // remove returns Unit for a recorded activity and null otherwise, so true means a launch
        // was recorded and is now cleared.
        if (launchingActivities.remove(activity) == null) return false
        activity.window.decorView.post {
            if (activity.isDestroyed || activity.isFinishing) return@post
        }
        return true
    }
}
