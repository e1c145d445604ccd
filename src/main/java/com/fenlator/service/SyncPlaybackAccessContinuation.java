/*
 * Carries the suspended state of MediaQueueManager.refreshQueue: savedValue0 outlives its pause,
 * label marks the resume point, and result receives the awaited outcome.
 */
package com.fenlator.service;

import coroutines.ContinuationImpl;
import coroutines.DebugMetadata;

@DebugMetadata(c = "com.fenlator.service.PlaybackQueueManager", m = "syncPlaybackAccess", f = "PlaybackQueueManager.kt", l = 149)
public final class SyncPlaybackAccessContinuation extends ContinuationImpl {
    Object savedValue0;
    int label;
    Object result;
    final MediaQueueManager owner;

    public SyncPlaybackAccessContinuation(MediaQueueManager owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final java.lang.Object invokeSuspend(java.lang.Object $result) {
        result = $result;
        // The sign bit keeps the resume point in the low bits; label 1 becomes -2147483647.
        label = label | Integer.MIN_VALUE;
        return owner.refreshQueue(null, this);
    }
}
