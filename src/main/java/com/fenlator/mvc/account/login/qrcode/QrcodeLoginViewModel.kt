/*
 * Drives one QR-code login attempt at a time. refresh cancels the running attempt and launches a
 * new one, so pollJob always holds the latest launch. That attempt moves through key, link and
 * polling steps and publishes its progress through two state flows that the page collects. The
 * link flow is empty until a link arrives and is cleared again on each restart.
 */
package com.fenlator.mvc.account.login.qrcode

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.fenlator.common.manager.SessionChecker
import com.fenlator.mvc.account.AccountPrefs
import com.fenlator.mvc.account.LoginApi
import com.fenlator.mvc.account.service.UserService
import kotlinx.coroutines.Job
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * QR-code login: takes a key (login/qr/key), the link its code carries (login/qr/create), then asks
 * every two seconds whether another device confirmed it (login/qr/check: 801 waiting, 800 expired,
 * 200 with the login data). A confirmed key is stored and signed in like any other login.
 */
class QrcodeLoginViewModel(
    private val userService: UserService,
) : ViewModel() {

    enum class Status { LOADING, WAITING, EXPIRED, SUCCESS, FAILED }

    private val qrUrlState = MutableStateFlow("")
    val qrUrl: StateFlow<String> = qrUrlState

    private val statusState = MutableStateFlow(Status.LOADING)
    val status: StateFlow<Status> = statusState

    private var pollJob: Job? = null

    /** Drops the current key and starts over with a new one. */
    fun refresh() {
        // Cancelling first keeps an old attempt from writing into the same flows; it stops at its
        // next suspension point.
        pollJob?.cancel()
        pollJob = viewModelScope.launch { run() }
    }

    private suspend fun run() {
        // Both flows are reset so that a restart after EXPIRED or FAILED shows loading and no
        // stale code.
        statusState.value = Status.LOADING
        qrUrlState.value = ""
        val api = LoginApi.api
        // A thrown error, an unsuccessful answer and a missing unikey all end up as null here, and
        // so all lead to FAILED.
        val key = runCatching { api.getQrKey(System.currentTimeMillis()) }.getOrNull()
            ?.takeIf { it.isSuccess() }?.data?.unikey
        if (key.isNullOrEmpty()) {
            // runCatching also swallows the CancellationException of a job cancelled by refresh;
            // rethrowing it here stops that job from writing FAILED over the new attempt's state.
            currentCoroutineContext().ensureActive()
            statusState.value = Status.FAILED
            return
        }
        val url = runCatching { api.createQrCode(key, System.currentTimeMillis()) }.getOrNull()
            ?.takeIf { it.isSuccess() }?.data?.qrurl
        if (url.isNullOrEmpty()) {
            currentCoroutineContext().ensureActive()
            statusState.value = Status.FAILED
            return
        }
        qrUrlState.value = url
        statusState.value = Status.WAITING
        while (true) {
            // The delay comes first, so the first check runs two seconds after the code is shown;
            // a cancelled job stops here.
            delay(POLL_INTERVAL_MS)
            // A check that throws is skipped and retried on the next tick.
            val answer = runCatching { api.checkQrLogin(key, System.currentTimeMillis(), true) }.getOrNull()
                ?: continue
            when (answer.code) {
                WAITING_CODE -> continue
                200 -> {
                    val login = answer.data
                    if (login == null) {
                        statusState.value = Status.FAILED
                        return
                    }
                    // The login data is stored before signing in and stays stored even if the
                    // sign-in fails.
                    AccountPrefs.login = login
                    val result = userService.login(login.token)
                    if (result.isSuccess) SessionChecker.resetCache()
                    statusState.value = if (result.isSuccess) Status.SUCCESS else Status.FAILED
                    return
                }
                else -> {
                    statusState.value = Status.EXPIRED
                    return
                }
            }
        }
    }

    companion object {
        const val POLL_INTERVAL_MS = 2000L
        const val WAITING_CODE = 801
    }
}
