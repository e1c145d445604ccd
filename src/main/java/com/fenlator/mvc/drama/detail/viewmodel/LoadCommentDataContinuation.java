/*
 * Keeps the state of DramaDetailViewModel.loadCommentData across suspension, with one object local
 * in L$0, and hands each resumed result back to that method.
 */
package com.fenlator.mvc.drama.detail.viewmodel;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.fenlator.mvc.drama.detail.viewmodel.DramaDetailViewModel", f = "DramaDetailViewModel.kt", l = 489, m = "loadCommentData")
public final class LoadCommentDataContinuation extends ContinuationImpl {
    Object L$0;
    int label;
    Object result;
    final DramaDetailViewModel this$0;

    public LoadCommentDataContinuation(DramaDetailViewModel model, ContinuationImpl cont) {
        super(cont);
        this.this$0 = model;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the top bit of label marks the next call as a resume of this frame.
        this.label |= 0x80000000;
        return this.this$0.loadCommentData(0, null, 0, this);
    }
}
