/*
 * Shows a Snackbar for every new customer-service message event, with an action handled by
 * ActionClickListener. The message count picks the plural form after being clamped to
 * Int.MAX_VALUE, since getQuantityString takes an Int quantity.
 */
package com.fenlator.main

import app.click.ActionClickListener
import com.fenlator.R
import com.fenlator.customer.service.v3.CustomerServiceHelper
import com.google.android.material.snackbar.Snackbar
import kotlinx.coroutines.flow.collectLatest

class ObserveSnackbarCoroutine(private val activity: MainActivity) {

    /**
     * 观察数据
     */
    suspend fun run() {
        // 处理客服界面的新消息 Snackbar
        CustomerServiceHelper.newMessageEvents().collectLatest { data ->
            Snackbar.make(
                activity.binding.coordinatorLayout,
                activity.resources.getQuantityString(
                    R.plurals.customer_manager_newmessage_snackbar_description,
                    data.messageCount.coerceAtMost(Int.MAX_VALUE.toLong()).toInt(),
                    data.messageCount
                ),
                Snackbar.LENGTH_LONG,
            ).apply {
                // Sets a 5000 ms duration, replacing the LENGTH_LONG passed to make.
                duration = 5000
            }.setAction(
                R.string.customer_manager_newmessage_snackbar_open,
                ActionClickListener(activity, 5, data)
            ).show()
        }
    }
}
