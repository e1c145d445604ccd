/*
 * Forwards each customer service UI state from the view model to the callback, but only while the
 * owner is at least STARTED.
 */
package com.fenlator.main.account

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import com.fenlator.customer.service.v3.CustomerServiceV3ViewModel

class CustomerServiceBindCollector(
    private val owner: LifecycleOwner,
    private val viewModel: CustomerServiceV3ViewModel,
    private val listener: ServiceResultCallback
) {
    suspend fun collect() {
        // Collection stops when the owner drops below STARTED and restarts on return, so this call
        // suspends until the owner is destroyed.
        owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            viewModel.state.collect {
                listener.injectCustomerServiceV3UiState(it)
            }
        }
    }
}
