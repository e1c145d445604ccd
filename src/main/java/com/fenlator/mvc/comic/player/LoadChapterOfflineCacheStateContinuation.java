/*
 * Holds the suspended state of the static ComicPlayerViewModel.loadChapterOfflineCacheState, which
 * has two suspension points and keeps five object slots between them. invokeSuspend stores the
 * resumed value, sets the sign bit of label to mark a resumption, and calls the method again with
 * itself.
 */
package com.fenlator.mvc.comic.player;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(
    f = "ComicPlayerViewModel.kt",
    l = {908, 916},
    m = "loadChapterOfflineCacheState",
    c = "com.fenlator.mvc.comic.player.ComicPlayerViewModel"
)
public final class LoadChapterOfflineCacheStateContinuation extends ContinuationImpl {
    Object L$0;
    Object L$1;
    Object L$2;
    Object L$3;
    Object L$4;
    int label;
    Object result;
    final ComicPlayerViewModel viewModel;

    public LoadChapterOfflineCacheStateContinuation(ComicPlayerViewModel viewModel, ContinuationImpl completion) {
        super(completion);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        return ComicPlayerViewModel.loadChapterOfflineCacheState(this.viewModel, null, this);
    }
}
