/*
 * Holds a keyed, activity-taking action that waits behind login.
 */
package com.fenlator.mvc.account.auth

import android.app.Activity

sealed class AuthRequest {
    class KeyedAuthRequest(
        val key: String,
        val callback: (Activity) -> Unit,
    ) : AuthRequest()
}
