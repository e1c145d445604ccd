package top.lanrolia.common.ext

import android.app.AlertDialog
import android.content.Context

/**
 * Shows a message dialog on [context] (an activity) with [title] when given; the confirm button
 * runs [something] and closes the dialog, the cancel button only closes it.
 */
fun showDialog(context: Context, message: String, title: String? = null, something: (() -> Unit)? = null) {
    AlertDialog.Builder(context)
        .setTitle(title)
        .setMessage(message)
        .setPositiveButton(android.R.string.ok) { dialog, _ ->
            dialog.dismiss()
            something?.invoke()
        }
        .setNegativeButton(android.R.string.cancel) { dialog, _ -> dialog.dismiss() }
        .show()
}
