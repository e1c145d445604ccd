package app.listener3

import android.widget.EditText

/** A form with a password field whose visibility a toggle flips. */
interface ListenRequestObserver {
    /** The password field; null once the form's view is gone. */
    val passwordField: EditText?

    /** Redraws the toggle for the field's current visibility. */
    fun refreshToggle()
}
