/*
 * Suspended state for NovelPlayerViewModel.querySubscribeStatus across its single suspension
 * point, keeping one boolean local alongside the result and label; invokeSuspend re-enters
 * querySubscribeStatus with this object so it picks up after the pause.
 */
package com.fenlator.mvc.novel.player;

import coroutines.ContinuationImpl;
import coroutines.DebugMetadata;

@DebugMetadata(c = "com.fenlator.mvc.novel.player.NovelPlayerViewModel", f = "NovelPlayerViewModel.kt", l = {460}, m = "querySubscribeStatus")
public final class QuerySubscribeStatusContinuation extends ContinuationImpl {
    Object result;
    int label;
    // The boolean local carried over the suspension.
    boolean Z$0;
    final NovelPlayerViewModel this$0;

    public QuerySubscribeStatusContinuation(NovelPlayerViewModel viewModel, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Flag the label so the suspend function resumes from its saved state.
        this.label = Integer.MIN_VALUE | this.label;
        return this.this$0.querySubscribeStatus(0, 0L, false, this);
    }
}
