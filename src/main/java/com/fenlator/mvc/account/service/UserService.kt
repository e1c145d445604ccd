package com.fenlator.mvc.account.service

import android.app.Activity

import com.fenlator.base.v2.BaseActivityV2

import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first

import apiresult.ApiResult
import login.MemberData

/**
 * Account session contract.
 */
interface UserService {
    fun observeUser(): SharedFlow<Unit>

    fun loginStateFlow(): SharedFlow<Unit>

    fun authStateFlow(): StateFlow<Boolean>

    fun currentUserState(): StateFlow<MemberData?>

    fun getToken(): String

    fun getSessionExpiry(): Long

    fun getUserId(): Long

    fun isSessionActive(): Boolean

    suspend fun isLogin(): Boolean

    suspend fun login(credential: String?): ApiResult<MemberData>

    fun logout(activity: Activity, onStart: (() -> Unit)? = null, onComplete: (() -> Unit)? = null, fastLogout: Boolean = false)

    fun observeAuthEvents(activity: BaseActivityV2<*, *>, callback: ((Boolean) -> Unit)?)

    suspend fun refresh()

    fun navigateToLogin(activity: Activity)

    suspend fun handleAuthInvalid(activity: Activity)

    /**
     * Runs onLogin once the user is logged in, opening the login screen first when needed;
     * onCancel runs when login is left without success.
     */
    fun checkLogin(activity: Activity, refreshWhenLogged: Boolean = false, onCancel: (() -> Unit)? = null, onLogin: (() -> Unit)? = null)

    fun accountPlayer(activity: Activity, refreshWhenLogged: Boolean = false, loginCall: (() -> Unit)? = null) =
        checkLogin(activity, refreshWhenLogged, onLogin = loginCall)

    object AccountLoginHelper {
        // Bits 4, 8 and 0x10 of flags select the default value of the matching argument.
        @JvmStatic
        fun logout(`$this`: UserService, activity: Activity, unusedValue: Boolean, onSuccess: (() -> Unit)?, onFailure: (() -> Unit)?, showToast: Boolean, flags: Int) {
            // For example, flags 0x0C passes null for both callbacks and keeps showToast, while
            // 0x10 alone forces showToast to false.
            `$this`.logout(activity, if ((flags and 4) != 0) null else onSuccess, if ((flags and 8) != 0) null else onFailure, if ((flags and 0x10) != 0) false else showToast)
        }
    }

    /**
     * Runs the action once the user is logged in, as [checkLogin]; a page passes it as [onLogin]
     * or as [onSuccess].
     */
    fun requireLogin(activity: Activity, onLogin: (() -> Unit)? = null, onSuccess: (() -> Unit)? = null) {
        checkLogin(activity, onLogin = {
            onLogin?.invoke()
            onSuccess?.invoke()
        })
    }

    /**
     * Checks the account as [checkLogin] does (with [refreshWhenLogged] the profile is refreshed
     * first): [onSuccess] runs when it holds, else [onFailure] gets the message to show.
     */
    fun checkAccount(activity: Activity, refreshWhenLogged: Boolean, onFailure: (String) -> Unit, onSuccess: () -> Unit) {
        checkLogin(activity, refreshWhenLogged, onCancel = { onFailure(activity.getString(com.fenlator.R.string.login_error_retry)) }, onLogin = onSuccess)
    }

    /** The signed-in member, null while logged out. */
    fun currentUser(): StateFlow<MemberData?> = currentUserState()

    /** Opens the VIP purchase page (the /buy/vip route). */
    fun openVip(activity: Activity) {
        app.route.Router.to(activity, "/buy/vip")
    }

    /** Suspends until a user is signed in, and returns that user. */
    suspend fun awaitUser(): MemberData = currentUserState().filterNotNull().first()

    /** The signed-in user's data, null when signed out. */
    fun userInfo(): StateFlow<MemberData?> = currentUserState()

    fun userInfoData(): StateFlow<MemberData?> = currentUserState()

    /** The signed-in user's data as a flow, null when signed out; as [userInfo]. */
    fun userInfoFlow(): StateFlow<MemberData?> = currentUserState()

    /** The same as [userInfo]. */
    val userInfo: StateFlow<MemberData?> get() = currentUserState()

    /** The signed-in member's data (coins, VIP), null when signed out; as [userInfo]. */
    val memberState: StateFlow<MemberData?> get() = currentUserState()

    /** [checkLogin] as the drawer calls it; fromDrawer changes nothing in it. */
    fun checkLogin(activity: Activity, refreshWhenLogged: Boolean = false, onCancel: (() -> Unit)? = null, onLogin: (() -> Unit)? = null, fromDrawer: Boolean) =
        checkLogin(activity, refreshWhenLogged, onCancel, onLogin)

    /**
     * -1 while signed out, 0 for a signed-in member with neither a phone number nor an e-mail bound
     * (asked to bind one), 1 otherwise.
     */
    fun getLoginState(): Int {
        if (!isSessionActive()) return -1
        val user = currentUserState().value ?: return 1
        return if (user.phoneNumber.isNullOrBlank() && user.email.isNullOrBlank()) 0 else 1
    }
}
