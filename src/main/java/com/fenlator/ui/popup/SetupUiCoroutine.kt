/*
 * Collects the current user state from the popup's user service and sends each member's coin count
 * to the popup.
 */
package com.fenlator.ui.popup

import kotlinx.coroutines.flow.FlowCollector
import login.MemberData

class SetupUiCoroutine(private val popup: PlayMediaBuyPopup) {

    suspend fun invokeSuspend() {
        // This suspends for as long as the flow emits; when the service or its flow is null, it
        // returns at once.
        popup.userService?.currentUserState()?.collect(PlayMediaBuyCouponCollector<MemberData>(popup))
    }

    class PlayMediaBuyCouponCollector<T>(private val popup: PlayMediaBuyPopup) : FlowCollector<T?> {
        override suspend fun emit(value: T?) {
            // A null member passes a null coin count to updateCoinCount.
            val actualValue = value as MemberData?
            val coinCount = actualValue?.coinCount
            popup.updateCoinCount(coinCount)
        }
    }
}
