package com.fenlator.main.playing

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter
import kotlin.jvm.internal.Lambda

/**
 * LiveData observer that forwards each value to a wrapped function.
 *
 * It compares equal to any observer adapting the same function, so the
 * observer can be found again and removed.
 */
class FunctionObserver(callback: Function1<*, *>) :
    Observer<Any?>,
    FunctionAdapter {

    override fun onChanged(value: Any?) {
        @Suppress("UNCHECKED_CAST")
        (this.function as (Any?) -> Any?)(value)
    }

    /**
     * Equality follows the wrapped function, so a new observer for the same lambda matches the
     * registered one on removal.
     */
    override fun equals(other: Any?): Boolean {
        return other is FunctionAdapter
            && other is Observer<*>
            && function == other.functionDelegate
    }

    /**
     * Uses the same function as equals so both stay consistent.
     */
    override fun hashCode(): Int = function.hashCode()

    private val function: Lambda<*> =
        callback as Lambda<*>

    override fun getFunctionDelegate(): Function<*> =
        this.function
}
