package com.fenlator.net

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

/** Session events of the network layer: an answer that says the login is no longer valid. */
object NetworkEvents {
    @JvmStatic val flow = MutableSharedFlow<Unit>(extraBufferCapacity = 8)

    /** Collected by the user service, which then logs out. */
    @JvmStatic val authInvalidEvents: SharedFlow<Unit> get() = flow

    @JvmStatic val logoutEvent = Poster()

    class Poster {
        fun post(value: Unit) {
            flow.tryEmit(value)
        }
    }
}
