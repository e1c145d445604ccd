/*
 * Carries the suspended state of PlayerControllerImpl.resolveCurrentPlayerItem: savedInt0 and
 * savedValue0 outlive its pauses, label marks where it stopped, and result holds the awaited
 * outcome.
 */
package com.fenlator.service;

import coroutines.ContinuationImpl;
import coroutines.DebugMetadata;

@DebugMetadata(c = "com.fenlator.service.PlayerControllerImpl", m = "resolveCurrentPlayerItem", f = "PlayerControllerImpl.kt", l = {872, 873})
public final class ResolveCurrentPlayerItemContinuation extends ContinuationImpl {
    int savedInt0;
    Object savedValue0;
    int label;
    Object result;
    final PlayerControllerImpl owner;

    public ResolveCurrentPlayerItemContinuation(PlayerControllerImpl owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final java.lang.Object invokeSuspend(java.lang.Object $result) {
        result = $result;
        label = label | Integer.MIN_VALUE;
        // The method is static and takes the controller first, so owner is passed alongside this
        // object.
        return PlayerControllerImpl.resolveCurrentPlayerItem(owner, this);
    }
}
