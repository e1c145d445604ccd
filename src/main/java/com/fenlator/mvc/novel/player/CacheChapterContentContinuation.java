/*
 * Holds the suspended state of NovelPlayerViewModel.cacheChapterContent across its two suspension
 * points: six object locals, one boolean and the label survive between steps, and invokeSuspend
 * hands this object back to the static function to resume it.
 */
package com.fenlator.mvc.novel.player;

import coroutines.ContinuationImpl;
import coroutines.DebugMetadata;

@DebugMetadata(c = "com.fenlator.mvc.novel.player.NovelPlayerViewModel", f = "NovelPlayerViewModel.kt", l = {621, 641}, m = "cacheChapterContent")
public final class CacheChapterContentContinuation extends ContinuationImpl {
    Object result;
    int label;
    Object L$0;
    Object L$1;
    Object L$2;
    Object L$3;
    Object L$4;
    Object L$5;
    boolean Z$0;
    final NovelPlayerViewModel this$0;

    public CacheChapterContentContinuation(NovelPlayerViewModel viewModel, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Flag the label so the suspend function resumes from its saved state.
        this.label = Integer.MIN_VALUE | this.label;
        // On resumption the function takes its locals from this object's fields rather than from
        // these arguments.
        return NovelPlayerViewModel.cacheChapterContent(this.this$0, 0, 0L, null, null, false, this);
    }
}
