/*
 * A callback that does nothing when invoked and returns Unit.
 */
package com.fenlator.main.goods

class NoOpSecondAction : Function0<Unit> {
    override fun invoke() {
    }
}
