package com.fenlator

import android.content.Context
import com.blankj.utilcode.util.ActivityUtils
import top.lanrolia.common.ext.getActivity

class LoginRequiredAction(
    private val app: FmApp
) : (Context, () -> Unit) -> Unit {
    override fun invoke(context: Context, callback: () -> Unit) {
        // Falls back to the top activity when the context is not an activity
        val activity = context.getActivity() ?: ActivityUtils.getTopActivity()
        // If neither lookup yields an activity, login is not started and the callback never runs.
        activity?.let {
            app.accountService.checkLogin(
                it,
                onCancel = NoOpCallback,
                onLogin = CallbackInvoker(callback)
            )
        }
    }
}
