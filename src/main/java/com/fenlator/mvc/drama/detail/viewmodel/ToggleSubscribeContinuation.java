/*
 * Keeps the state of DramaDetailViewModel.toggleSubscribe across suspension, with two object
 * locals in L$0 and L$1, and re-enters that method on each resume.
 */
package com.fenlator.mvc.drama.detail.viewmodel;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.fenlator.mvc.drama.detail.viewmodel.DramaDetailViewModel", f = "DramaDetailViewModel.kt", l = 667, m = "toggleSubscribe")
public final class ToggleSubscribeContinuation extends ContinuationImpl {
    Object L$0;
    Object L$1;
    int label;
    Object result;
    final DramaDetailViewModel this$0;

    public ToggleSubscribeContinuation(DramaDetailViewModel model, ContinuationImpl cont) {
        super(cont);
        this.this$0 = model;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= 0x80000000;
        // toggleSubscribe takes only the continuation, so all its progress lives in this object.
        return this.this$0.toggleSubscribe(this);
    }
}
