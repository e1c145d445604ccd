/*
 * Holds the suspended state of ComicPlayerViewModel.prepareChapterForCache, which suspends at one
 * point. Across it, it keeps two ints, two longs and four object slots. invokeSuspend stores the
 * resumed value, sets the sign bit of label to mark a resumption, and re-enters the method with
 * itself.
 */
package com.fenlator.mvc.comic.player;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(
    f = "ComicPlayerViewModel.kt",
    l = {1087},
    m = "prepareChapterForCache",
    c = "com.fenlator.mvc.comic.player.ComicPlayerViewModel"
)
public final class PrepareChapterForCacheContinuation extends ContinuationImpl {
    int I$0;
    int I$1;
    long J$0;
    long J$1;
    Object L$0;
    Object L$1;
    Object L$2;
    Object L$3;
    int label;
    Object result;
    final ComicPlayerViewModel viewModel;

    public PrepareChapterForCacheContinuation(ComicPlayerViewModel viewModel, ContinuationImpl completion) {
        super(completion);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        return this.viewModel.prepareChapterForCache(null, 0L, this);
    }
}
