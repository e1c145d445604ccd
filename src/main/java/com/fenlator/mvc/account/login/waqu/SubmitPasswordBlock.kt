package com.fenlator.mvc.account.login.waqu

import kotlinx.coroutines.CoroutineScope

/** Sends the new password of the reset form (the block of a launch). */
class SubmitPasswordCoroutine(
    private val activity: WaquV2ResetPasswordActivity,
    private val account: String,
    private val code: String,
    private val password: String,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.submitPassword(account, code, password)
    }
}
