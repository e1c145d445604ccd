/*
 * Carries the suspended state of MediaQueueManager.updateSong: savedInt0 keeps one int across its
 * pause, label marks the resume point, and result receives the awaited outcome.
 */
package com.fenlator.service;

import coroutines.ContinuationImpl;
import coroutines.DebugMetadata;

@DebugMetadata(c = "com.fenlator.service.PlaybackQueueManager", m = "replaceSong", f = "PlaybackQueueManager.kt", l = 216)
public final class ReplaceSongContinuation extends ContinuationImpl {
    int savedInt0;
    int label;
    Object result;
    final MediaQueueManager owner;

    public ReplaceSongContinuation(MediaQueueManager owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final java.lang.Object invokeSuspend(java.lang.Object $result) {
        result = $result;
        label = label | Integer.MIN_VALUE;
        // Re-enters updateSong with this object to continue from label.
        return owner.updateSong(null, this);
    }
}
