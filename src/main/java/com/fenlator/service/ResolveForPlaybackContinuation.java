/*
 * Carries the suspended state of PlayerControllerImpl.resolveForPlayback: two object slots keep
 * its values across the pause, label marks the resume point, and result receives the awaited
 * outcome.
 */
package com.fenlator.service;

import coroutines.ContinuationImpl;
import coroutines.DebugMetadata;

@DebugMetadata(c = "com.fenlator.service.PlayerControllerImpl", m = "resolveForPlayback", f = "PlayerControllerImpl.kt", l = 943)
public final class ResolveForPlaybackContinuation extends ContinuationImpl {
    Object savedValue0;
    Object savedValue1;
    int label;
    Object result;
    final PlayerControllerImpl owner;

    public ResolveForPlaybackContinuation(PlayerControllerImpl owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final java.lang.Object invokeSuspend(java.lang.Object $result) {
        result = $result;
        // The sign bit keeps the resume point intact; label 1 becomes -2147483647.
        label = label | Integer.MIN_VALUE;
        return owner.resolveForPlayback(null, this);
    }
}
