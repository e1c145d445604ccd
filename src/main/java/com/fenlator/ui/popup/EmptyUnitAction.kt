/*
 * A singleton no-argument callback that does nothing when invoked.
 */
package com.fenlator.ui.popup

object EmptyUnitAction : () -> Unit {

    override fun invoke() {
    }
}
