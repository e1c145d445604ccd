/*
 * Calls refresh on the user service and reports true, or false if it throws an Exception,
 * delivering the callback on the main dispatcher in both cases.
 */
package com.fenlator.mvc.account.service

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class UserLogoutSuspendLambda(
    private val userService: UserService,
    private val callback: (Boolean) -> Unit
) {
    suspend operator fun invoke() {
        try {
            userService.refresh()
            withContext(Dispatchers.Main) {
                callback(true)
            }
        } catch (e: Exception) {
            withContext(Dispatchers.Main) {
                callback(false)
            }
        }
    }
}
