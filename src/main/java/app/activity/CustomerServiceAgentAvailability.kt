package app.activity

import android.app.Activity
import java.util.LinkedList

/** The stack of created activities, the newest last, kept by [ActivityLifecycleTracker]. */
object CustomerServiceAgentAvailability {
    @JvmField val activities = LinkedList<Activity>()
}
