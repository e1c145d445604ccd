/*
 * Keeps the signed-in member's profile and session state. The profile lives in a state flow seeded
 * from AccountPrefs, and the stored login token is judged by its expiry time. Whenever a session
 * is found gone, the code clears AccountPrefs, the SessionChecker fields and AppLog. login fetches
 * member info with the saved cookie and then either stores the profile or runs performLogout,
 * while isSessionActive and isLogin check local and then remote state. Logout either calls
 * performLogout directly or goes through BestEffortLogoutCoordinator, and a SupervisorJob scope on
 * Dispatchers.Default collects auth-invalid network events from construction on.
 */
package com.fenlator.mvc.account.service

import android.app.Activity
import androidx.activity.ComponentActivity
import androidx.lifecycle.lifecycleScope
import logging.AppLog
import com.fenlator.base.v2.BaseActivityV2
import com.fenlator.common.manager.SessionChecker
import com.fenlator.ext.ToastUtils2
import com.fenlator.mvc.account.AccountPrefs
import com.fenlator.mvc.account.LoginApi
import com.fenlator.net.NetworkEvents
import com.google.gson.Gson
import app.network.auth.TokenOutInterceptor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import login.MemberData
import result.ApiResult
import app.media2.LoginData
import top.lanrolia.common.AppContainer

class UserServiceImpl : UserService {
    private val logTag =
        this.javaClass.simpleName

    companion object {
        internal val authErrorCodes = setOf(401, 1008, 1009, 1014, 1019)
    }

    private val gsonLazy =
        lazy { Gson() }
    /**
     * SupervisorJob keeps one failing child, such as the auth-event collector or a launchLogout
     * job, from cancelling the others.
     */
    private val scope =
        CoroutineScope(SupervisorJob() + Dispatchers.Default)
    /**
     * Set true after a successful login and false by clearLoginState; callers read it through
     * authStateFlow.
     */
    internal val loggingOutState =
        MutableStateFlow(false)
    private val loggingOutFlow =
        loggingOutState
    /**
     * With extraBufferCapacity 1, the coordinator's tryEmit can succeed without suspending; with
     * no replay, subscribers joining later never see an earlier emission.
     */
    private val logoutEvents =
        MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    private val logoutEventsFlow =
        logoutEvents.asSharedFlow()

    /**
     * refresh routes through this coordinator with the current token; its hooks reuse
     * performLogout and the logoutEvents flow.
     */
    private val logoutCoordinator =
        BestEffortLogoutCoordinator(
            scope = scope,
            logoutRequest = { performLogout() },
            clearLocalState = { logoutEvents.tryEmit(Unit) },
            logoutApi = { LoginApi.api.logout(it) },
            onError = { error ->
                "Best-effort server logout failed: " + error.javaClass.simpleName
                ToastUtils2.logInfo(logTag)
            },
        )
    /**
     * Emitted by handleAuthInvalid and handleGlobalAuthInvalid, and exposed through observeUser.
     */
    private val refreshRequests =
        MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    private val refreshSignals =
        refreshRequests.asSharedFlow()
    /**
     * Seeded with whatever profile prefs hold at construction; init resets it to null when the
     * stored token fails isTokenValid.
     */
    internal val userInfoState =
        MutableStateFlow(AccountPrefs.profile)
    private val userInfoFlow =
        userInfoState
    private var loginFlag = false
    internal var loginInProgress = false

    /**
     * With a valid token the stored profile is written to AppLog; otherwise the in-memory profile
     * is dropped and the log is cleared, with any failure of the clear swallowed.
     */
    init {
        if (isTokenValid(AccountPrefs.login)) {
            cacheUserInfo(AccountPrefs.profile)
        } else {
            userInfoState.value = null
            runCatching { AppLog.clear() }
        }
        // This collector lives as long as scope; each auth-invalid event emits a refresh request
        // and then wipes the session.
        scope.launch {
            NetworkEvents.authInvalidEvents.collect {
                ToastUtils2.logInfo(logTag)
                handleGlobalAuthInvalid()
            }
        }
    }

    /**
     * expiresIn is compared as an absolute epoch-second value. For example, with expiresIn
     * 1_700_000_100 and now 1_700_000_000 the result is true, and when both are equal it is false.
     */
    internal fun isTokenValid(data: LoginData?): Boolean {
        if (data == null) return false
        if (data.token.isBlank()) return false
        val nowSeconds = System.currentTimeMillis() / 1000L
        return data.expiresIn > nowSeconds
    }

    override suspend fun login(token: String?): ApiResult<MemberData> {
        // A null token throws before any request is made; the cookie is saved before getMemberInfo
        // runs.
        AccountPrefs.cookie = token!!
        val result = runCatching {
            val response = LoginApi.api.getMemberInfo()
            // A non-success response is handed to TokenOutInterceptor, and anything thrown here
            // turns result into a failure.
            if (!response.isSuccess()) TokenOutInterceptor().handleErrorStatus(response.code, response.msg)
            response
        }
        if (result.isSuccess) {
            val response = result.getOrThrow()
            if (response.isSuccess()) {
                val memberData = response.data
                // Only status exactly 0 passes; null data fails too, because null != 0. The
                // returned code is chosen to differ from successCode: if successCode is -1,
                // Int.MIN_VALUE is used, otherwise -1.
                if (memberData?.status != 0) {
                    performLogout()
                    // Any code other than the configured success code
                    val code =
                        if (-1 != AppContainer.getInstance().apiCaller.successCode) -1 else Int.MIN_VALUE
                    return ApiResult<MemberData>(code, null, "login fail")
                }
                // Stores the profile in memory, in prefs and in AppLog only after the member check
                // has passed.
                SessionChecker.resetCache()
                userInfoState.value = memberData
                AccountPrefs.profile = memberData
                cacheUserInfo(memberData)
                loggingOutState.value = true
                return ApiResult(AppContainer.getInstance().apiCaller.successCode, memberData, null)
            }
        }
        // Reached when the call threw or the response was not a success; in the latter case the
        // message is null.
        performLogout()
        return ApiResult.fail(result.exceptionOrNull()?.message)
    }

    override fun isSessionActive(): Boolean {
        val loginData = AccountPrefs.login
        if (loginData == null) {
            // If nothing is cached, only memory is reset; otherwise a full wipe like performLogout
            // runs synchronously on the caller's thread.
            if (userInfoState.value == null && AccountPrefs.profile == null) {
                clearLoginState()
            } else {
                clearLoginState()
                SessionChecker.lastCheckMillis = 0L
                SessionChecker.sessionValid = false
                AccountPrefs.store.prefs.edit().clear().apply()
                runCatching { AppLog.clear() }
            }
            return false
        }
        val valid = isTokenValid(loginData)
        // An expired or blank token gets the same full wipe, and the method returns false.
        if (!valid) {
            System.currentTimeMillis() / 1000L
            ToastUtils2.logInfo(logTag)
            clearLoginState()
            SessionChecker.lastCheckMillis = 0L
            SessionChecker.sessionValid = false
            AccountPrefs.store.prefs.edit().clear().apply()
            runCatching { AppLog.clear() }
            return false
        }
        // The in-memory profile wins over prefs, and the state is filled in when only prefs hold a
        // profile.
        val user = userInfoState.value ?: AccountPrefs.profile
        if (user != null && userInfoState.value == null) {
            userInfoState.value = user
        }
        cacheUserInfo(user)
        val active = user != null
        System.currentTimeMillis() / 1000L
        ToastUtils2.logInfo(logTag)
        return active
    }

    private fun clearLoginState() {
        if (userInfoState.value != null) {
            userInfoState.value = null
        }
        loggingOutState.value = false
    }

    /**
     * The local check runs first, then the remote check through SessionChecker; a remote false
     * also triggers the global logout.
     */
    override suspend fun isLogin(): Boolean {
        if (!isSessionActive()) return false
        val result = SessionChecker.isSessionValid()
        if (!result) handleGlobalAuthInvalid()
        return result
    }

    /**
     * Logs out through the coordinator with the current token, which is null when there is no
     * login data.
     */
    override suspend fun refresh() {
        logoutCoordinator.logout(AccountPrefs.login?.token)
    }

    /**
     * Emits a refresh request and then opens the check on Main; any exception is logged and
     * swallowed.
     */
    override suspend fun handleAuthInvalid(activity: Activity) {
        try {
            ToastUtils2.logInfo(logTag)
            refreshRequests.emit(Unit)
            withContext(Dispatchers.Main) {
                navigateToLogin(activity)
            }
        } catch (exception: Exception) {
            exception.message
            ToastUtils2.logInfo(logTag)
        }
    }

    override fun logout(
        activity: Activity,
        onStart: (() -> Unit)?,
        onComplete: (() -> Unit)?,
        fastLogout: Boolean
    ) {
        // For activities that are not ComponentActivity nothing runs, so neither callback fires.
        val componentActivity = activity as? ComponentActivity
        if (componentActivity != null) {
            componentActivity.lifecycleScope.launch {
                onStart?.invoke()
                if (fastLogout) performLogout() else refresh()
                onComplete?.invoke()
            }
        }
    }

    override fun observeAuthEvents(activity: BaseActivityV2<*, *>, callback: ((Boolean) -> Unit)?) {
        // Logs out (server and local state) and reports on the main thread whether that worked.
        activity.lifecycleScope.launch {
            UserLogoutSuspendLambda(this@UserServiceImpl) { callback?.invoke(it) }()
        }
    }

    override fun getToken(): String = AccountPrefs.cookie

    /** The session's user id, as its callers read it (the same as [getUserId]). */
    override fun getSessionExpiry(): Long = getUserId()

    override fun getUserId(): Long = userInfoState.value?.userId ?: 0L

    /**
     * Signed in, the member's profile is fetched again (as after a profile edit and on Me's resume,
     * where it is called); signed out, the login opens.
     */
    override fun navigateToLogin(activity: Activity) {
        checkLogin(activity, refreshWhenLogged = true)
    }

    /**
     * Falls back to the service scope when the activity has no lifecycleScope, so that work is not
     * cancelled with a screen.
     */
    override fun checkLogin(activity: Activity, refreshWhenLogged: Boolean, onCancel: (() -> Unit)?, onLogin: (() -> Unit)?) {
        val lambda = CheckLoginSuspendLambda(this, refreshWhenLogged, activity, onLogin, onCancel)
        ((activity as? ComponentActivity)?.lifecycleScope ?: scope).launch { lambda() }
    }

    override fun authStateFlow(): StateFlow<Boolean> = loggingOutFlow

    override fun loginStateFlow(): SharedFlow<Unit> = logoutEventsFlow

    override fun currentUserState(): StateFlow<MemberData?> = userInfoFlow

    override fun observeUser(): SharedFlow<Unit> = refreshSignals

    /**
     * Memory and SessionChecker are reset first, so readers stop seeing a session before the prefs
     * wipe and log clear run on IO.
     */
    suspend fun performLogout() {
        clearLoginState()
        SessionChecker.lastCheckMillis = 0L
        SessionChecker.sessionValid = false
        withContext(Dispatchers.IO) {
            AccountPrefs.store.prefs.edit().clear().apply()
            runCatching { AppLog.clear() }
        }
    }

    /**
     * The refresh signal goes out before the state is cleared; emit suspends only while a slow
     * subscriber keeps the one-slot buffer full.
     */
    suspend fun handleGlobalAuthInvalid() {
        refreshRequests.emit(Unit)
        performLogout()
    }

    /**
     * Runs refreshProfile on the service scope rather than an activity's, so it outlives any
     * screen.
     */
    fun launchLogout(callback: ((Boolean) -> Unit)?) {
        scope.launch {
            refreshProfile(callback)
        }
    }

    /**
     * A null profile is skipped; otherwise it is serialized with the lazily built Gson and logged
     * under "usr", and failures are swallowed.
     */
    internal fun cacheUserInfo(data: MemberData?) {
        data ?: return
        runCatching {
            AppLog.log(gsonLazy.value.toJson(data), "usr")
        }
    }
}
