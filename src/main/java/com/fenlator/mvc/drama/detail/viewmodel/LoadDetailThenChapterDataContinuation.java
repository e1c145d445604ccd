/*
 * Keeps the state of DramaDetailViewModel.loadDetailThenChapterData across suspension, with one
 * int and two object locals, and sends each resume back into that method.
 */
package com.fenlator.mvc.drama.detail.viewmodel;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.fenlator.mvc.drama.detail.viewmodel.DramaDetailViewModel", f = "DramaDetailViewModel.kt", l = {184, 186}, m = "loadDetailThenChapterData")
public final class LoadDetailThenChapterDataContinuation extends ContinuationImpl {
    int I$0;
    Object L$0;
    Object L$1;
    int label;
    Object result;
    final DramaDetailViewModel this$0;

    public LoadDetailThenChapterDataContinuation(DramaDetailViewModel model, ContinuationImpl cont) {
        super(cont);
        this.this$0 = model;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the top bit marks this call as a resume, so the method continues from label
        // instead of starting over.
        this.label |= 0x80000000;
        return this.this$0.loadDetailThenChapterData(0, null, this);
    }
}
