/*
 * Turns connectivity-change broadcasts into updates of the shared availability LiveData in
 * AppState. The value is true when NetworkMonitor reports online and false otherwise. A value is
 * written only when none exists yet or when the stored flag differs, so observers see changes
 * rather than repeats. Setting ignoreNext lets exactly one broadcast pass without any update.
 */
package app.network3

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import com.fenlator.net.manager.NetworkMonitor

class ConnectivityReceiver : BroadcastReceiver() {
    // When set, the next connectivity broadcast is not forwarded and the flag is cleared.
    var ignoreNext = false

    override fun onReceive(context: Context, intent: Intent) {

        if (intent.action == ConnectivityManager.CONNECTIVITY_ACTION) {

            if (!ignoreNext) {

                if (NetworkMonitor.getInstance(context).isOnline()) {
                    val dataSource = AppState.getInstance().stateLiveData.value
                    if (dataSource == null) {
                        AppState.getInstance().stateLiveData.setValue(CustomerServiceAgentAvailability(true))
                    } else {
                        if (!dataSource.isAvailable) {
                            AppState.getInstance().stateLiveData.setValue(CustomerServiceAgentAvailability(true))
                        }
                        // Returning here skips the ignoreNext reset, which is already false on
                        // this path.
                        return
                    }
                } else {
                    val dataSource = AppState.getInstance().stateLiveData.value
                    if (dataSource == null) {
                        AppState.getInstance().stateLiveData.setValue(CustomerServiceAgentAvailability(false))
                    } else {
                        if (dataSource.isAvailable) {
                            AppState.getInstance().stateLiveData.setValue(
                                CustomerServiceAgentAvailability(false)
                            )
                        }
                        return
                    }
                }
            }

            // Reached after an ignored broadcast or after the first value was written; either way
            // the flag ends cleared.
            ignoreNext = false
        }
    }
}
