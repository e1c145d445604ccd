/*
 * Login state that AuthGate reads and writes only while synchronized on it.
 */
package com.fenlator.mvc.account.auth

import com.fenlator.mvc.account.service.UserService

class AuthState(
    val userService: UserService,
) {
    var pendingRequest: AuthRequest.KeyedAuthRequest? = null
    var loggingIn = false
}
