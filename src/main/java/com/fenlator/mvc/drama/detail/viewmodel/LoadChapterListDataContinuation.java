/*
 * Keeps the state of DramaDetailViewModel.loadChapterListData across suspension, saving one object
 * local in L$0, and sends the resumed result back into that method.
 */
package com.fenlator.mvc.drama.detail.viewmodel;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.fenlator.mvc.drama.detail.viewmodel.DramaDetailViewModel", f = "DramaDetailViewModel.kt", l = 247, m = "loadChapterListData")
public final class LoadChapterListDataContinuation extends ContinuationImpl {
    Object L$0;
    int label;
    Object result;
    final DramaDetailViewModel this$0;

    public LoadChapterListDataContinuation(DramaDetailViewModel model, ContinuationImpl cont) {
        super(cont);
        this.this$0 = model;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The top bit of label flags this call as a resume rather than a fresh start.
        this.label |= 0x80000000;
        return this.this$0.loadChapterListData(0, null, this);
    }
}
