/*
 * Suspended state for NovelPlayerViewModel.loadInitial, which the metadata shows pausing at seven
 * points; two ints, a long, four objects and a boolean are kept here between steps, and
 * invokeSuspend resumes the static loadInitial with this object.
 */
package com.fenlator.mvc.novel.player;

import coroutines.ContinuationImpl;
import coroutines.DebugMetadata;

@DebugMetadata(c = "com.fenlator.mvc.novel.player.NovelPlayerViewModel", f = "NovelPlayerViewModel.kt", l = {369, 378, 382, 397, 408, 411, 415}, m = "loadInitial")
public final class LoadInitialContinuation extends ContinuationImpl {
    Object result;
    // Selects which of the seven suspension points the next resumption continues from.
    int label;
    int I$0;
    int I$1;
    long J$0;
    Object L$0;
    Object L$1;
    Object L$2;
    Object L$3;
    boolean Z$0;
    final NovelPlayerViewModel this$0;

    public LoadInitialContinuation(NovelPlayerViewModel viewModel, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Flag the label so the suspend function resumes from its saved state.
        this.label = Integer.MIN_VALUE | this.label;
        return NovelPlayerViewModel.loadInitial(this.this$0, null, 0, this);
    }
}
