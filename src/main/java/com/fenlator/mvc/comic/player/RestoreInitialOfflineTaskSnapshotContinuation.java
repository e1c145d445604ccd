/*
 * Holds the suspended state of ComicPlayerViewModel.restoreInitialOfflineTaskSnapshot, which has
 * five suspension points. Between them it keeps an int, a long, a boolean and seven object slots.
 * invokeSuspend stores the resumed value, sets the sign bit of label to mark a resumption, and
 * re-enters the method with itself.
 */
package com.fenlator.mvc.comic.player;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(
    f = "ComicPlayerViewModel.kt",
    l = {816, 825, 829, 854, 878},
    m = "restoreInitialOfflineTaskSnapshot",
    c = "com.fenlator.mvc.comic.player.ComicPlayerViewModel"
)
public final class RestoreInitialOfflineTaskSnapshotContinuation extends ContinuationImpl {
    int I$0;
    Object L$0;
    Object L$1;
    Object L$2;
    Object L$3;
    Object L$4;
    Object L$5;
    Object L$6;
    boolean Z$0;
    int label;
    Object result;
    long J$0;
    final ComicPlayerViewModel viewModel;

    public RestoreInitialOfflineTaskSnapshotContinuation(ComicPlayerViewModel viewModel, ContinuationImpl completion) {
        super(completion);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        return this.viewModel.restoreInitialOfflineTaskSnapshot(null, 0, false, this);
    }
}
