/*
 * Keeps the state of DramaDetailViewModel.syncSubscribeStatus across suspension, with one object
 * local in L$0, and re-enters that method on each resume.
 */
package com.fenlator.mvc.drama.detail.viewmodel;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.fenlator.mvc.drama.detail.viewmodel.DramaDetailViewModel", f = "DramaDetailViewModel.kt", l = 558, m = "syncSubscribeStatus")
public final class SyncSubscribeStatusContinuation extends ContinuationImpl {
    Object L$0;
    int label;
    Object result;
    final DramaDetailViewModel this$0;

    public SyncSubscribeStatusContinuation(DramaDetailViewModel model, ContinuationImpl cont) {
        super(cont);
        this.this$0 = model;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the top bit of label flags this call as a resume rather than a new start.
        this.label |= 0x80000000;
        return this.this$0.syncSubscribeStatus(null, 0, this);
    }
}
