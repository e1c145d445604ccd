/*
 * Carries the suspended state of MediaQueueManager.addToQueue: three saved values outlive its
 * pause, label marks the resume point, and result receives the awaited outcome.
 */
package com.fenlator.service;

import coroutines.ContinuationImpl;
import coroutines.DebugMetadata;

@DebugMetadata(c = "com.fenlator.service.PlaybackQueueManager", m = "addToPlaylist", f = "PlaybackQueueManager.kt", l = 115)
public final class AddToPlaylistContinuation extends ContinuationImpl {
    Object savedValue0;
    Object savedValue1;
    Object savedValue2;
    int label;
    Object result;
    final MediaQueueManager owner;

    public AddToPlaylistContinuation(MediaQueueManager owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final java.lang.Object invokeSuspend(java.lang.Object $result) {
        result = $result;
        label = label | Integer.MIN_VALUE;
        // Re-enters addToQueue with this object so it picks up from the stored label and values.
        return owner.addToQueue(null, this);
    }
}
