/*
 * Holds the suspended state of ComicPlayerViewModel.hasLocalChapterCache, which suspends at one
 * point and keeps one object slot across it. On resume, invokeSuspend stores the result, sets the
 * sign bit of label to mark a resumption, and re-enters the method with itself.
 */
package com.fenlator.mvc.comic.player;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(
    f = "ComicPlayerViewModel.kt",
    l = {1246},
    m = "hasLocalChapterCache",
    c = "com.fenlator.mvc.comic.player.ComicPlayerViewModel"
)
public final class HasLocalChapterCacheContinuation extends ContinuationImpl {
    Object L$0;
    int label;
    Object result;
    final ComicPlayerViewModel viewModel;

    public HasLocalChapterCacheContinuation(ComicPlayerViewModel viewModel, ContinuationImpl completion) {
        super(completion);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        return this.viewModel.hasLocalChapterCache(null, 0L, this);
    }
}
