/*
 * Wraps a plain lambda as a LiveData Observer that forwards every new value to that lambda.
 */
package com.fenlator.mvc.feed.v3

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class FunctionObserver(private val function: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function
    override fun onChanged(value: Any?) { function(value) }
    /**
     * Equality and hash follow the wrapped function, so two wrappers of the same lambda compare
     * equal, which lets an observer be matched against another wrapper of it.
     */
    override fun equals(other: Any?): Boolean = other is Observer<*> && other is FunctionAdapter && functionDelegate == other.functionDelegate
    override fun hashCode(): Int = functionDelegate.hashCode()
}
