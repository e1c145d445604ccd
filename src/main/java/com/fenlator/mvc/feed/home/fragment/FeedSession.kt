package com.fenlator.mvc.feed.home.fragment

import android.app.Activity
import app.route.Router
import com.fenlator.mvc.account.AccountPrefs

/**
 * The account session as the feed page asks it: whether a member is signed in, and the login
 * screen. It reads the stored login and profile as the account's UserService does (a token that
 * has not expired and a profile), and opens the login route; UserService itself is not in the
 * build until the start's cycle compiles.
 */
class FeedSession {

    fun isSessionActive(): Boolean {
        val login = AccountPrefs.login ?: return false
        if (login.token.isBlank() || login.expiresIn <= System.currentTimeMillis() / 1000L) return false
        return AccountPrefs.profile != null
    }

    /** Opens the login screen. */
    fun login(activity: Activity) {
        Router.to(activity, "/login")
    }

    /** The login a confirmed prompt asks for: the login screen. */
    fun onLogin(activity: Activity) {
        login(activity)
    }
}
