package app.network3

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import kotlinx.coroutines.internal.h_2

class ConnectivityReceiver : BroadcastReceiver() {
    // When set, the next connectivity broadcast is not forwarded and the flag is cleared.
    var ignoreNext = false

    override fun onReceive(context: Context, intent: Intent) {

        // Other broadcast actions are ignored and leave ignoreNext unchanged.
        if (intent.action == ConnectivityManager.CONNECTIVITY_ACTION) {

            if (!ignoreNext) {

                if (h_2.l(context)) {
                    val dataSource = AppState.getInstance().stateLiveData.d()
                    // With no stored value yet, the first broadcast always posts one.
                    if (dataSource == null) {
                        AppState.getInstance().stateLiveData.j((CustomerServiceAgentAvailability(true)))
                    } else {
                        // Posts only when the result differs from the stored value, so repeated
                        // broadcasts with the same result emit nothing.
                        if (!dataSource.isAvailable) {
                            AppState.getInstance().stateLiveData.j((CustomerServiceAgentAvailability(true)))
                        }
                        // Returning skips the reset below, which does nothing here because
                        // ignoreNext is already false.
                        return
                    }
                } else {
                    val dataSource = AppState.getInstance().stateLiveData.d()
                    if (dataSource == null) {
                        AppState.getInstance().stateLiveData.j(CustomerServiceAgentAvailability(false))
                    } else {
                        if (dataSource.isAvailable) {
                            AppState.getInstance().stateLiveData.j(
                                CustomerServiceAgentAvailability(false)
                            )
                        }
                        return
                    }
                }
            }

            ignoreNext = false
        }
    }
}
