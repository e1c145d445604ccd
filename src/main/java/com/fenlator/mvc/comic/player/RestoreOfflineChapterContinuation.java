/*
 * Holds the suspended state of ComicPlayerViewModel.restoreOfflineChapter, which has two
 * suspension points. Between them it keeps a long, a boolean and four object slots. invokeSuspend
 * stores the resumed value, sets the sign bit of label to mark a resumption, and calls the method
 * again with itself.
 */
package com.fenlator.mvc.comic.player;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(
    f = "ComicPlayerViewModel.kt",
    l = {1183, 1188},
    m = "restoreOfflineChapter",
    c = "com.fenlator.mvc.comic.player.ComicPlayerViewModel"
)
public final class RestoreOfflineChapterContinuation extends ContinuationImpl {
    Object L$0;
    Object L$1;
    Object L$2;
    Object L$3;
    boolean Z$0;
    int label;
    long J$0;
    Object result;
    final ComicPlayerViewModel viewModel;

    public RestoreOfflineChapterContinuation(ComicPlayerViewModel viewModel, ContinuationImpl completion) {
        super(completion);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        return this.viewModel.restoreOfflineChapter(0L, null, null, false, this);
    }
}
