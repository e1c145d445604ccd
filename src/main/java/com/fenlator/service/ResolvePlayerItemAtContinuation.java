/*
 * Carries the suspended state of PlayerControllerImpl.resolvePlayerItemAt: one int and two objects
 * outlive its pause, label marks the resume point, and result holds the awaited outcome.
 */
package com.fenlator.service;

import coroutines.ContinuationImpl;
import coroutines.DebugMetadata;

@DebugMetadata(c = "com.fenlator.service.PlayerControllerImpl", m = "resolvePlayerItemAt", f = "PlayerControllerImpl.kt", l = 886)
public final class ResolvePlayerItemAtContinuation extends ContinuationImpl {
    int savedInt0;
    Object savedValue0;
    Object savedValue1;
    int label;
    Object result;
    final PlayerControllerImpl owner;

    public ResolvePlayerItemAtContinuation(PlayerControllerImpl owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final java.lang.Object invokeSuspend(java.lang.Object $result) {
        result = $result;
        label = label | Integer.MIN_VALUE;
        // Re-enters resolvePlayerItemAt with this object so it continues from label.
        return owner.resolvePlayerItemAt(0, this);
    }
}
