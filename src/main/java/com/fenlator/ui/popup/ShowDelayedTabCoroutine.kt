/*
 * After a 100 ms delay, it asks the popup's first fragment to schedule a scroll check. If there is
 * no such fragment, it does nothing.
 */
package com.fenlator.ui.popup

import kotlinx.coroutines.delay

class ShowDelayedTabCoroutine(
    private val popup: PlayDramaBuyVipPopup,
) {

    suspend fun run() {
        delay(100)
        val tabFragment = popup.getFragmentAt(0) ?: return
        tabFragment.scheduleScrollCheck()
    }
}
