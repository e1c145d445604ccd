/*
 * Saves the paused state of CollectSongViewModel.collectSong and, on resume, stores the outcome
 * and reenters collectSong with this same object so it carries on where it stopped.
 */
package com.fenlator.mvc.mine.collect.song;

/**
 * CollectSongViewModel.collectSong 挂起函数的续体
 */
@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.fenlator.mvc.mine.collect.song.CollectSongViewModel", f = "CollectSongViewModel.kt", l = {42}, m = "collectSong")
public final class CollectSongContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    int label;
    Object result;
    final /* synthetic */ CollectSongViewModel this$0;

    public CollectSongContinuation(CollectSongViewModel collectSongViewModel, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.this$0 = collectSongViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit lets collectSong recognize this as its own resumed state and reuse
        // it instead of wrapping it in a fresh continuation.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.collectSong(0L, this);
    }
}
