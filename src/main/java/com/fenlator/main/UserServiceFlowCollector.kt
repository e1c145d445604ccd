/*
 * Calls CustomerServiceHelper.refresh() for each emission of userService.observeUser(), without
 * reading the emitted value.
 */
package com.fenlator.main

import com.fenlator.customer.service.v3.CustomerServiceHelper

class UserServiceFlowCollector(private val activity: MainActivity) {
    suspend fun collect() {
        activity.userService.observeUser().collect {
            CustomerServiceHelper.refresh()
        }
    }
}
