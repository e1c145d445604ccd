/*
 * Suspended state for a coroutine in WaquV2AccountBindingViewModel; resuming stores the result and
 * re-enters bindAccount with this object as the continuation.
 */
package com.fenlator.mvc.account.login.waqu;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.fenlator.mvc.account.login.waqu.WaquV2AccountBindingViewModel", f = "WaquV2AccountBindingViewModel.kt", l = {16}, m = "bind")
public final class BindContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    int label;
    Object result;
    final WaquV2AccountBindingViewModel this$0;

    public BindContinuation(WaquV2AccountBindingViewModel waquV2AccountBindingViewModel, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = waquV2AccountBindingViewModel;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // Setting the top bit of label marks the call as a resumption, as Kotlin coroutines
        // expect.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.bindAccount(null, null, this);
    }
}
