/*
 * Feeds a stream of errors through RetryDelayFunction, numbering each error by its attempt so that
 * the delay or the final failure depends on how many attempts have failed so far.
 */
package com.fenlator.http.function

import io.reactivex.ObservableSource
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function

class RetryTransformer : Function<Observable<Throwable>, ObservableSource<*>> {

    override fun apply(throwableObservable: Observable<Throwable>): ObservableSource<*> {
        val t1 = throwableObservable
        // The zip stops after four errors, and the fourth one gets count 4, so it becomes an
        // error.
        val t2 = Observable.range(1, 4)
        // Pair every error with the number of the attempt it belongs to
        val backLog = t1.zipWith(t2, BiFunction<Throwable, Int, RetryWrapper> { throwable, retryCount ->
            RetryWrapper(retryCount, throwable)
        })
        val retryDelayFunction = RetryDelayFunction()
        return backLog.flatMap { retryDelayFunction(it) }
    }

    class RetryWrapper(val retryCount: Int, val throwable: Throwable)

}
