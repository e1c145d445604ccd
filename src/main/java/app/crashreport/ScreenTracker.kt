/*
 * Keeps CrashReporter's foreground flag and last-screen name in step with the activity lifecycle
 * and logs each screen change as a navigation event. Started activities are counted, so the app is
 * foreground while at least one is started. Activity resumes set lastScreen to the activity name,
 * and fragment resumes refine it to "Activity/Fragment".
 */
package app.crashreport

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

class ScreenTracker : Application.ActivityLifecycleCallbacks {
    private var startedActivities = 0
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        if (activity is FragmentActivity) {
            val callback = object : FragmentManager.FragmentLifecycleCallbacks() {
                override fun onFragmentResumed(fragmentManager: FragmentManager, fragment: Fragment) {
                    CrashReporter.lastScreen = "${activity::class.java.simpleName}/${fragment::class.java.simpleName}"
                    CrashReporter.trackEvent("navigation", "fragment_resumed", mapOf("screen" to CrashReporter.lastScreen))
                }
            }
            // Registered recursively, so nested child fragments also update the screen name.
            activity.supportFragmentManager.registerFragmentLifecycleCallbacks(callback, true)
        }
    }
    override fun onActivityStarted(activity: Activity) { startedActivities++; CrashReporter.foreground = true }
    override fun onActivityResumed(activity: Activity) {
        CrashReporter.lastScreen = activity::class.java.simpleName
        CrashReporter.trackEvent("navigation", "activity_resumed", mapOf("screen" to CrashReporter.lastScreen))
    }
    override fun onActivityPaused(activity: Activity) = Unit
    /**
     * Clamped at zero, so a stop without a matching start, such as for an activity started before
     * registration, cannot push the count negative.
     */
    override fun onActivityStopped(activity: Activity) { startedActivities = (startedActivities - 1).coerceAtLeast(0); CrashReporter.foreground = startedActivities > 0 }
    override fun onActivitySaveInstanceState(activity: Activity, state: Bundle) = Unit
    override fun onActivityDestroyed(activity: Activity) = Unit
}
