package com.fenlator.mvc.novel.player;

import coroutines.ContinuationImpl;
import coroutines.DebugMetadata;

/**
 * Keeps restoreInitialOfflineChapters' state across its four suspension points. I$0, J$0 and L$0
 * to L$5 hold the locals still needed after each point.
 */
@DebugMetadata(c = "com.fenlator.mvc.novel.player.NovelPlayerViewModel", f = "NovelPlayerViewModel.kt", l = {470, 479, 485, 509}, m = "restoreInitialOfflineChapters")
public final class RestoreOfflineChaptersContinuation extends ContinuationImpl {
    Object result;
    int label;
    int I$0;
    long J$0;
    Object L$0;
    Object L$1;
    Object L$2;
    Object L$3;
    Object L$4;
    Object L$5;
    final NovelPlayerViewModel this$0;

    public RestoreOfflineChaptersContinuation(NovelPlayerViewModel viewModel, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Flag the label so the suspend function resumes from its saved state.
        this.label = Integer.MIN_VALUE | this.label;
        return this.this$0.restoreInitialOfflineChapters(null, null, 0, this);
    }
}
