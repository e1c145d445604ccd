package common

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.notice.ProgressDialog
import java.util.Locale
import kotlinx.coroutines.CoroutineScope

/** Shared state and small helpers of the request callbacks, screens and lists. */
object CoroutineScopes {
    /** The last request error text, shown by the observer that set it. */
    @JvmStatic var errorMessage: String = ""

    /** The one loading dialog that activities and fragments share. */
    @JvmStatic var progressDialog: ProgressDialog? = null

    /** [value] less one when [enabled], else [value]. */
    @JvmStatic
    fun countDown(value: Int, enabled: Boolean): Int = if (enabled) value - 1 else value

    /** The trimmed text, or null when it is null or blank. */
    @JvmStatic
    fun trimToNull(text: String?): String? = text?.trim()?.takeIf { it.isNotEmpty() }

    @JvmStatic
    fun nonBlankOrNull(text: String?): String? = trimToNull(text)

    /** A duration in milliseconds as "mm:ss". */
    @JvmStatic
    fun formatDuration(durationMs: Long): String {
        val seconds = durationMs / 1000
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60)
    }

    /** Whether the active network is Wi-Fi. */
    @JvmStatic
    fun isWifiConnected(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return false
        val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return false
        return capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
    }

    /** The coroutine scope tied to a lifecycle owner (an activity, or a fragment's view lifecycle). */
    @JvmStatic
    fun scopeOf(owner: LifecycleOwner): CoroutineScope = owner.lifecycleScope
}
