/*
 * Keeps the state of DramaDetailViewModel.loadChapterPageData across suspension: three int, four
 * object and one boolean local live in the I$, L$ and Z$0 slots, and each resume re-enters the
 * method with this object.
 */
package com.fenlator.mvc.drama.detail.viewmodel;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.fenlator.mvc.drama.detail.viewmodel.DramaDetailViewModel", f = "DramaDetailViewModel.kt", l = {372, 374}, m = "loadChapterPageData")
public final class LoadChapterPageDataContinuation extends ContinuationImpl {
    int I$0;
    int I$1;
    int I$2;
    Object L$0;
    Object L$1;
    Object L$2;
    Object L$3;
    boolean Z$0;
    int label;
    Object result;
    final DramaDetailViewModel this$0;

    public LoadChapterPageDataContinuation(DramaDetailViewModel model, ContinuationImpl cont) {
        super(cont);
        this.this$0 = model;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // The resumed value is stored before re-entry so the method can read it from result.
        this.result = obj;
        this.label |= 0x80000000;
        return this.this$0.loadChapterPageData(0, 0, 0, null, null, false, this);
    }
}
