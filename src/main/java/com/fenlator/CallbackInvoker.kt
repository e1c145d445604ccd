/*
 * Wraps a no-argument callback so it can be passed where a function object is expected.
 */
package com.fenlator

class CallbackInvoker(
    private val callback: () -> Unit
) : () -> Unit {
    override fun invoke() {
        callback()
    }
}
