/*
 * Keeps the state of DramaDetailViewModel.loadGuessLikeData across suspension, with one object
 * local in L$0, and routes each resumed result back into that method.
 */
package com.fenlator.mvc.drama.detail.viewmodel;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.fenlator.mvc.drama.detail.viewmodel.DramaDetailViewModel", f = "DramaDetailViewModel.kt", l = 651, m = "loadGuessLikeData")
public final class LoadGuessLikeDataContinuation extends ContinuationImpl {
    Object L$0;
    int label;
    Object result;
    final DramaDetailViewModel this$0;

    public LoadGuessLikeDataContinuation(DramaDetailViewModel model, ContinuationImpl cont) {
        super(cont);
        this.this$0 = model;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The top bit of label marks the following call as a resume of this frame.
        this.label |= 0x80000000;
        return this.this$0.loadGuessLikeData(0, 0L, null, 0, 0, this);
    }
}
