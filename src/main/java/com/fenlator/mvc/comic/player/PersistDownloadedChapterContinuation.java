/*
 * Holds the suspended state of the static ComicPlayerViewModel.persistDownloadedChapter, which
 * suspends at one point. Across it, it keeps four object slots and a long. invokeSuspend stores
 * the resumed value, sets the sign bit of label to mark a resumption, and calls the method again
 * with itself.
 */
package com.fenlator.mvc.comic.player;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(
    f = "ComicPlayerViewModel.kt",
    l = {482},
    m = "persistDownloadedChapter",
    c = "com.fenlator.mvc.comic.player.ComicPlayerViewModel"
)
public final class PersistDownloadedChapterContinuation extends ContinuationImpl {
    Object L$0;
    Object L$1;
    Object L$2;
    Object L$3;
    int label;
    long J$0;
    Object result;
    final ComicPlayerViewModel viewModel;

    public PersistDownloadedChapterContinuation(ComicPlayerViewModel viewModel, ContinuationImpl completion) {
        super(completion);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        return ComicPlayerViewModel.persistDownloadedChapter(this.viewModel, null, 0L, null, null, this);
    }
}
