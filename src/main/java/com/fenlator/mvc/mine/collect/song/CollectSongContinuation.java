package com.fenlator.mvc.mine.collect.song;

/**
 * CollectSongViewModel.collectSong 挂起函数的续体
 */
@b9.e_2(c = "com.fenlator.mvc.mine.collect.song.CollectSongViewModel", f = "CollectSongViewModel.kt", l = {42}, m = "collectSong")
public final class CollectSongContinuation extends b9.c_2 {
    int label;
    Object result;
    final /* synthetic */ CollectSongViewModel this$0;

    public CollectSongContinuation(CollectSongViewModel collectSongViewModel, b9.c_2 completion) {
        super(completion);
        this.this$0 = collectSongViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit marks a resume, so collectSong reuses this object instead of
        // wrapping a new continuation.
        this.label |= Integer.MIN_VALUE;
        // This object saves no long, so the resumed call gets 0L.
        return this.this$0.collectSong(0L, this);
    }
}
