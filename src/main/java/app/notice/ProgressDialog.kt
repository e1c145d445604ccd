/*
 * Builds its layout in code: a centred vertical column with the spinner above a text view. Setting
 * the message keeps that text view in step.
 */
package app.notice

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

/** A small non-cancelable loading dialog: a spinner and [message]. */
class ProgressDialog(context: Context) : Dialog(context) {
    private val messageView = TextView(context)

    var message: String = ""
        set(value) {
            field = value
            // The shown text changes at once, even while the dialog is open.
            messageView.text = value
        }

    init {
        setCancelable(false)
        val layout = LinearLayout(context)
        layout.orientation = LinearLayout.VERTICAL
        layout.gravity = Gravity.CENTER
        // These are raw pixels, not dp.
        layout.setPadding(48, 48, 48, 48)
        layout.addView(ProgressBar(context))
        layout.addView(messageView)
        setContentView(layout)
    }
}
