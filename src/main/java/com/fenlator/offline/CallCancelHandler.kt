/*
 * Cancels the wrapped OkHttp call when invoked with a CancellationException; a null or any other
 * throwable leaves the call untouched.
 */
package com.fenlator.offline

import java.util.concurrent.CancellationException
import okhttp3.Call

class CallCancelHandler(
    private val call: Call
) : (Throwable?) -> Unit {
    override fun invoke(cancellation: Throwable?) {
        if (cancellation is CancellationException) {
            call.cancel()
        }
    }
}
