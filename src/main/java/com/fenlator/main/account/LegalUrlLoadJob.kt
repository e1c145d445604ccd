package com.fenlator.main.account

import app.callbacks.CallbackHub
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * The load of the legal URLs that the settings screen launches: SystemSetLegalUrlLoader.load,
 * whose result reaches the activity through callback.
 */
class LegalUrlLoadJob(
    private val activity: SystemSetActivity,
    private val callback: CallbackHub,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = SystemSetLegalUrlLoader.load(activity, callback)
}
