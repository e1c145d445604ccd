/*
 * Keeps the state of DramaDetailViewModel.loadChapterData across suspension, holding one int and
 * four object locals, and routes each resume back into that method.
 */
package com.fenlator.mvc.drama.detail.viewmodel;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.fenlator.mvc.drama.detail.viewmodel.DramaDetailViewModel", f = "DramaDetailViewModel.kt", l = {132, 137, 150}, m = "loadChapterData")
public final class LoadChapterDataContinuation extends ContinuationImpl {
    int I$0;
    Object L$0;
    Object L$1;
    Object L$2;
    Object L$3;
    int label;
    Object result;
    final DramaDetailViewModel this$0;

    public LoadChapterDataContinuation(DramaDetailViewModel model, ContinuationImpl cont) {
        super(cont);
        this.this$0 = model;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= 0x80000000;
        // Passing this object lets loadChapterData continue from the step stored in label.
        return this.this$0.loadChapterData(0, null, this);
    }
}
