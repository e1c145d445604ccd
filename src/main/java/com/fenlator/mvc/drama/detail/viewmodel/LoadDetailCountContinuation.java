/*
 * Keeps the state of DramaDetailViewModel.loadDetailCount across suspension; it saves no locals,
 * only the step in label and the resumed value in result.
 */
package com.fenlator.mvc.drama.detail.viewmodel;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.fenlator.mvc.drama.detail.viewmodel.DramaDetailViewModel", f = "DramaDetailViewModel.kt", l = 235, m = "loadDetailCount")
public final class LoadDetailCountContinuation extends ContinuationImpl {
    int label;
    Object result;
    final DramaDetailViewModel this$0;

    public LoadDetailCountContinuation(DramaDetailViewModel model, ContinuationImpl cont) {
        super(cont);
        this.this$0 = model;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= 0x80000000;
        // Re-entry goes through loadDetailCount itself, which continues from the saved step.
        return this.this$0.loadDetailCount(0, this);
    }
}
