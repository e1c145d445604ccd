/*
 * Carries the suspended state of PlayerControllerImpl.resolveNextPlayerItem: savedInt0 and
 * savedValue0 outlive its pause, label marks the resume point, and result receives the awaited
 * outcome.
 */
package com.fenlator.service;

import coroutines.ContinuationImpl;
import coroutines.DebugMetadata;

@DebugMetadata(c = "com.fenlator.service.PlayerControllerImpl", m = "resolveNextPlayerItem", f = "PlayerControllerImpl.kt", l = 905)
public final class ResolveNextPlayerItemContinuation extends ContinuationImpl {
    int savedInt0;
    Object savedValue0;
    int label;
    Object result;
    final PlayerControllerImpl owner;

    public ResolveNextPlayerItemContinuation(PlayerControllerImpl owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final java.lang.Object invokeSuspend(java.lang.Object $result) {
        result = $result;
        label = label | Integer.MIN_VALUE;
        // resolveNextPlayerItem takes only the continuation, so this object alone is passed.
        return owner.resolveNextPlayerItem(this);
    }
}
