/*
 * Sets a list fragment's pull-to-refresh spinner to the requested state when run, and skips the
 * call if the spinner already matches. Failures while reading the layout or updating it are
 * swallowed, so a run that fails does nothing.
 */
package app.list

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

class SwipeRefreshRunnable(private val capturedFragment: BaseListFragment<*, *>, private val refreshing: Boolean) : Runnable {
    override fun run() {
        val srl: SwipeRefreshLayout? = try {
            capturedFragment.swipeRefreshLayout
        } catch (e: Exception) {
            return
        }
        try {
            // A null layout is skipped. Comparing first avoids calling setRefreshing when the
            // spinner is already in the requested state.
            if (srl != null && srl.isRefreshing != refreshing) {
                srl.setRefreshing(refreshing)
            }
        } catch (e: Exception) {
        }
    }
}
