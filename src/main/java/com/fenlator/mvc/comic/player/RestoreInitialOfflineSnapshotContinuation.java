/*
 * Holds the suspended state of ComicPlayerViewModel.restoreInitialOfflineSnapshot, which has four
 * suspension points. Between them it keeps an int, a long, a boolean and three object slots.
 * invokeSuspend stores the resumed value, sets the sign bit of label to mark a resumption, and
 * calls the method again with itself.
 */
package com.fenlator.mvc.comic.player;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(
    f = "ComicPlayerViewModel.kt",
    l = {736, 745, 755, 793},
    m = "restoreInitialOfflineSnapshot",
    c = "com.fenlator.mvc.comic.player.ComicPlayerViewModel"
)
public final class RestoreInitialOfflineSnapshotContinuation extends ContinuationImpl {
    int I$0;
    Object L$0;
    Object L$1;
    Object L$2;
    boolean Z$0;
    int label;
    Object result;
    long J$0;
    final ComicPlayerViewModel viewModel;

    public RestoreInitialOfflineSnapshotContinuation(ComicPlayerViewModel viewModel, ContinuationImpl completion) {
        super(completion);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        return this.viewModel.restoreInitialOfflineSnapshot(null, 0, null, false, this);
    }
}
