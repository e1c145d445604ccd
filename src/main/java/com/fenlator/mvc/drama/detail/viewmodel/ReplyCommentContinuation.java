/*
 * Keeps the state of DramaDetailViewModel.replyComment across suspension; only the step in label
 * and the resumed value in result are saved.
 */
package com.fenlator.mvc.drama.detail.viewmodel;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.fenlator.mvc.drama.detail.viewmodel.DramaDetailViewModel", f = "DramaDetailViewModel.kt", l = 667, m = "replyComment")
public final class ReplyCommentContinuation extends ContinuationImpl {
    int label;
    Object result;
    final DramaDetailViewModel this$0;

    public ReplyCommentContinuation(DramaDetailViewModel model, ContinuationImpl cont) {
        super(cont);
        this.this$0 = model;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= 0x80000000;
        // Re-entering replyComment with this object lets it pick up after the suspension.
        return this.this$0.replyComment(0, 0L, null, this);
    }
}
