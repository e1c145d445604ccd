/*
 * Carries the suspended state of MediaQueueManager.restoreQueue: savedValue0 outlives its pauses,
 * label marks where it stopped, and result receives the awaited outcome.
 */
package com.fenlator.service;

import coroutines.ContinuationImpl;
import coroutines.DebugMetadata;

@DebugMetadata(c = "com.fenlator.service.PlaybackQueueManager", m = "restoreFromDatabase", f = "PlaybackQueueManager.kt", l = {31, 37})
public final class RestoreFromDatabaseContinuation extends ContinuationImpl {
    Object savedValue0;
    int label;
    Object result;
    final MediaQueueManager owner;

    public RestoreFromDatabaseContinuation(MediaQueueManager owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final java.lang.Object invokeSuspend(java.lang.Object $result) {
        result = $result;
        label = label | Integer.MIN_VALUE;
        // restoreQueue takes only the continuation, so this object alone is passed.
        return owner.restoreQueue(this);
    }
}
