/*
 * Keeps the state of DramaDetailViewModel.loadDetailData across suspension, with one int local in
 * I$0 and one object in L$0, and re-enters that method on each resume.
 */
package com.fenlator.mvc.drama.detail.viewmodel;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.fenlator.mvc.drama.detail.viewmodel.DramaDetailViewModel", f = "DramaDetailViewModel.kt", l = {215, 225}, m = "loadDetailData")
public final class LoadDetailDataContinuation extends ContinuationImpl {
    int I$0;
    Object L$0;
    int label;
    Object result;
    final DramaDetailViewModel this$0;

    public LoadDetailDataContinuation(DramaDetailViewModel model, ContinuationImpl cont) {
        super(cont);
        this.this$0 = model;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The top bit of label flags a resume of this frame.
        this.label |= 0x80000000;
        return this.this$0.loadDetailData(0, this);
    }
}
