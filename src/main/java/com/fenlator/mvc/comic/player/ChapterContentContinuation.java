/*
 * Holds the suspended state of ComicPlayerRepository.chapterContent, which suspends at one point.
 * On resume, invokeSuspend stores the resumed value in result, then calls chapterContent again
 * with this object so that the method can pick up where label says it stopped.
 */
package com.fenlator.mvc.comic.player;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(
    f = "ComicPlayerRepository.kt",
    l = {52},
    m = "chapterContent",
    c = "com.fenlator.mvc.comic.player.ComicPlayerRepository"
)
public final class ChapterContentContinuation extends ContinuationImpl {
    int label;
    Object result;
    final ComicPlayerRepository repository;

    public ChapterContentContinuation(ComicPlayerRepository repository, ContinuationImpl completion) {
        super(completion);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // Setting the sign bit marks the call as a resumption and leaves the lower bits of label
        // intact.
        this.label |= Integer.MIN_VALUE;
        return this.repository.chapterContent(0, 0L, 0L, 0, 0, this);
    }
}
