/*
 * Stores the paused state of CollectSongViewModel.getMyPlayList and, when the awaited result
 * arrives, reenters that function with itself so it resumes instead of restarting.
 */
package com.fenlator.mvc.mine.collect.song;

/**
 * CollectSongViewModel.getMyPlayList 挂起函数的续体
 */
@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.fenlator.mvc.mine.collect.song.CollectSongViewModel", f = "CollectSongViewModel.kt", l = {28}, m = "getMyPlayList")
public final class MyPlayListContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    // J$0 and L$0 keep a long and an object local of getMyPlayList alive across its suspension
    // point.
    long J$0;
    Object L$0;
    int label;
    Object result;
    final /* synthetic */ CollectSongViewModel this$0;

    public MyPlayListContinuation(CollectSongViewModel collectSongViewModel, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.this$0 = collectSongViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit tells getMyPlayList this is its own resumed state, so it clears the bit and
        // continues from label.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.getMyPlayList(this);
    }
}
