/*
 * Carries the suspended state that the metadata attributes to NoticeViewModel.loadDetail; on
 * resumption invokeSuspend records the outcome, marks the label and re-enters fetchNotice with
 * this object, so the state machine continues from its saved point with its one kept local.
 */
package com.fenlator.mvc.notice.viewmodel;

import coroutines.ContinuationImpl;
import coroutines.DebugMetadata;

@DebugMetadata(c = "com.fenlator.mvc.notice.viewmodel.NoticeViewModel", f = "NoticeViewModel.kt", l = {94}, m = "loadDetail")
public final class LoadDetailContinuation extends ContinuationImpl {
    Object result;
    int label;
    Object L$0;
    final NoticeViewModel this$0;

    public LoadDetailContinuation(NoticeViewModel viewModel, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Flag the label so the suspend function resumes from its saved state.
        this.label = Integer.MIN_VALUE | this.label;
        return this.this$0.fetchNotice(0L, this);
    }
}
