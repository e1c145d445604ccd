/*
 * Saves the suspended state of RepositoryOfflinePlaybackAuthorizationGuard.isAllowed across its
 * one listed suspension point; no locals are kept, only label and result.
 */
package com.fenlator.service;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.fenlator.service.RepositoryOfflinePlaybackAuthorizationGuard", f = "OfflineAudioPlaybackSource.kt", l = {103}, m = "isAllowed")
public final class IsAllowedContinuation extends ContinuationImpl {
    int label;
    Object result;
    final RepositoryOfflinePlaybackAuthorizationGuard this$0;

    public IsAllowedContinuation(RepositoryOfflinePlaybackAuthorizationGuard guard, ContinuationImpl completion) {
        super(completion);
        this.this$0 = guard;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit flags a resumption, so isAllowed carries on from label with this object and
        // the stored result.
        this.label |= Integer.MIN_VALUE;
        return this$0.isAllowed(null, this);
    }
}
