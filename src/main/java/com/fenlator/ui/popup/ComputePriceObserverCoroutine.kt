/*
 * Holds a PlayDramaBuyVipPopup reference and offers a run method that does nothing.
 */
package com.fenlator.ui.popup

class ComputePriceObserverCoroutine(
    private val popup: PlayDramaBuyVipPopup,
) {

    fun run() {
    }
}
