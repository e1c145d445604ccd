/*
 * Suspended state for NovelPlayerRepository.chapterContent, which has one suspension point and
 * keeps no locals beyond the result and label; invokeSuspend stores the delivered value and calls
 * chapterContent again with this object to finish.
 */
package com.fenlator.mvc.novel.player;

import coroutines.ContinuationImpl;
import coroutines.DebugMetadata;

@DebugMetadata(c = "com.fenlator.mvc.novel.player.NovelPlayerRepository", f = "NovelPlayerRepository.kt", l = {35}, m = "chapterContent")
public final class ChapterContentContinuation extends ContinuationImpl {
    // Value or failure handed in on resumption.
    Object result;
    int label;
    final NovelPlayerRepository this$0;

    public ChapterContentContinuation(NovelPlayerRepository repository, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Flag the label so the suspend function resumes from its saved state.
        this.label = Integer.MIN_VALUE | this.label;
        return this.this$0.chapterContent(0, 0L, 0L, this);
    }
}
