/*
 * Turns one failed attempt into either a delay before the next try or a final error, choosing by
 * the error's type and the attempt number.
 */
package com.fenlator.http.function

import io.reactivex.Observable
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import retrofit2.HttpException

class RetryDelayFunction : (RetryTransformer.RetryWrapper) -> Observable<*> {
    override fun invoke(wrapper: RetryTransformer.RetryWrapper): Observable<*> {
        val throwable: Throwable = wrapper.throwable
        val retryCount: Int = wrapper.retryCount
        if (throwable is ConnectException
            || throwable is SocketTimeoutException
            || throwable is TimeoutException
            || throwable is HttpException
        ) {
            // Counts 1 to 3 wait 3000, 6000 and 9000 ms, while count 4 falls through to the error
            // below.
            if (retryCount < 4) {
                // Wait longer with every further attempt
                return Observable.timer(
                    (3000L * retryCount),
                    TimeUnit.MILLISECONDS
                )
            }
        }
        // Any other error type fails at once, whatever the count.
        return Observable.error<Any>(throwable)
    }
}
