/*
 * Wraps a callback so that it runs only while the given fragment is attached, and is skipped
 * otherwise.
 */
package com.fenlator.mvc.mine.home

class IfAddedAction(private val fragment: MineHomeFragment2, private val delegate: Function0<Unit>) : Function0<Unit> {

    override fun invoke() {
        if (fragment.isAdded) {
            delegate.invoke()
        }
    }
}
