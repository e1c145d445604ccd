/*
 * Suspended state for NovelPlayerRepository.chapterList with a single suspension point; only the
 * resumed value and label are kept, and invokeSuspend passes this object back into chapterList so
 * it completes instead of starting over.
 */
package com.fenlator.mvc.novel.player;

import coroutines.ContinuationImpl;
import coroutines.DebugMetadata;

@DebugMetadata(c = "com.fenlator.mvc.novel.player.NovelPlayerRepository", f = "NovelPlayerRepository.kt", l = {56}, m = "chapterList")
public final class ChapterListContinuation extends ContinuationImpl {
    Object result;
    int label;
    final NovelPlayerRepository this$0;

    public ChapterListContinuation(NovelPlayerRepository repository, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Flag the label so the suspend function resumes from its saved state.
        this.label = Integer.MIN_VALUE | this.label;
        // Passing this continuation lets chapterList reuse it rather than allocating a new one.
        return this.this$0.chapterList(0, 0L, 0, 0, this);
    }
}
