/*
 * Holds the suspended state of PhoneLoginViewModel.cancelLogoff. Result keeps the value delivered
 * on resumption, label keeps the step reached, and invokeSuspend calls cancelLogoff again with
 * this object as its continuation.
 */
package com.fenlator.mvc.account.login.phone;

import coroutines.ContinuationImpl;
import coroutines.DebugMetadata;

/** 取消注銷（cancelLogoff）的續體。 */
@DebugMetadata(c = "com.fenlator.mvc.account.login.phone.PhoneLoginViewModel", f = "PhoneLoginViewModel.kt", l = 170, m = "cancelLogoff")
public final class CancelLogoffContinuation extends ContinuationImpl {
    Object result;
    int label;
    final PhoneLoginViewModel viewModel;

    public CancelLogoffContinuation(PhoneLoginViewModel phoneLoginViewModel, ContinuationImpl continuation) {
        super(continuation);
        this.viewModel = phoneLoginViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit of label and keeps its lower bits, so a label of 1 becomes
        // Integer.MIN_VALUE + 1.
        this.label |= Integer.MIN_VALUE;
        return this.viewModel.cancelLogoff(null, this);
    }
}
