package app.activity

import android.app.Activity
import android.app.Application
import android.os.Bundle

class ActivityLifecycleTracker : Application.ActivityLifecycleCallbacks {

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // Each activity appears at most once, and the most recently created one sits last.
        CustomerServiceAgentAvailability.activities.apply {
            // contains() being true means the list is non-empty, so reading last cannot fail.
            if (contains(activity)){
                // Ensure it is at the top of the stack
                if (last != activity) {
                    // Remove the activity from the stack and add it to the end (top of the stack)
                    remove(activity)
                    add(activity)
                }
            }else{
                add(activity)
            }
        }
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityResumed(activity: Activity) {
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
        // Removal on destroy keeps destroyed activities out of the list.
        CustomerServiceAgentAvailability.activities.remove(activity)
    }

}
