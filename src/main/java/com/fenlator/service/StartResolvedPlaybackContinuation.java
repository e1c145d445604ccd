/*
 * Carries the suspended state of PlayerControllerImpl.startResolvedPlayback: a long and two
 * objects outlive its pause, label marks the resume point, and result receives the awaited
 * outcome.
 */
package com.fenlator.service;

import coroutines.ContinuationImpl;
import coroutines.DebugMetadata;

@DebugMetadata(c = "com.fenlator.service.PlayerControllerImpl", m = "startResolvedPlayback", f = "PlayerControllerImpl.kt", l = 932)
public final class StartResolvedPlaybackContinuation extends ContinuationImpl {
    long savedLong0;
    Object savedValue0;
    Object savedValue1;
    int label;
    Object result;
    final PlayerControllerImpl owner;

    public StartResolvedPlaybackContinuation(PlayerControllerImpl owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final java.lang.Object invokeSuspend(java.lang.Object $result) {
        result = $result;
        label = label | Integer.MIN_VALUE;
        // The method is static and takes the controller first, so owner is passed alongside this
        // object.
        return PlayerControllerImpl.startResolvedPlayback(owner, 0, null, null, 0L, this);
    }
}
