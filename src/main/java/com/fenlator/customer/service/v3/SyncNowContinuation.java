/*
 * Holds the suspended state of the view model's sync work so it can resume across its three
 * suspension points.
 */
package com.fenlator.customer.service.v3;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.fenlator.customer.service.v3.CustomerServiceV3ViewModel", f = "CustomerServiceV3ViewModel.kt", l = {962, 706, 707}, m = "syncNow")
public final class SyncNowContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    // flag and local0 to local3 keep values the sync routine needs after each suspension.
    boolean flag;
    Object local0;
    Object local1;
    Object local2;
    Object local3;
    int label;
    Object result;
    final CustomerServiceV3ViewModel viewModel;

    public SyncNowContinuation(CustomerServiceV3ViewModel viewModel, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sign bit marks a resumed call so the suspend function continues its state machine.
        this.label |= 0x80000000;
        // Passing this continuation with the marked label lets performSync pick up its saved
        // state, including flag, instead of starting anew.
        return viewModel.performSync(false, this);
    }
}
