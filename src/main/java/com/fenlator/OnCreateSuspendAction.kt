/*
 * Emits Unit to NetworkEvents.flow through tryEmit, so the call never suspends.
 */
package com.fenlator

import com.fenlator.net.NetworkEvents

class OnCreateSuspendAction : suspend () -> Unit {
    override suspend operator fun invoke() {
        NetworkEvents.flow.tryEmit(Unit)
    }
}
