package app

import androidx.activity.ComponentActivity

/** The activity in front, for helpers that need one and have none at hand. */
object ApplicationHolder {
    @JvmField var activity: ComponentActivity? = null
}
