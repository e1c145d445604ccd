/*
 * Keeps the state of DramaDetailViewModel.loadAllChapterData while it is suspended, with two int
 * and five object slots for its locals, and sends each resume back into that method with this
 * object.
 */
package com.fenlator.mvc.drama.detail.viewmodel;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.fenlator.mvc.drama.detail.viewmodel.DramaDetailViewModel", f = "DramaDetailViewModel.kt", l = {286, 296}, m = "loadAllChapterData")
public final class LoadAllChapterDataContinuation extends ContinuationImpl {
    int I$0;
    int I$1;
    Object L$0;
    Object L$1;
    Object L$2;
    Object L$3;
    Object L$4;
    int label;
    Object result;
    final DramaDetailViewModel this$0;

    public LoadAllChapterDataContinuation(DramaDetailViewModel model, ContinuationImpl cont) {
        super(cont);
        this.this$0 = model;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the top bit of label marks the re-entry as a resume of this frame.
        this.label |= 0x80000000;
        return this.this$0.loadAllChapterData(0, this);
    }
}
