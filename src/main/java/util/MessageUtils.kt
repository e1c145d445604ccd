package util

import android.content.Context
import android.widget.Toast

/**
 * Short toasts with a text given by the caller.
 */
object MessageUtils {
    @JvmStatic
    fun show(context: Context, message: String?) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }
}
