/*
 * Keeps the suspended state of PhoneLoginViewModel.getVerificationOptions. When resumed,
 * invokeSuspend records the delivered value, sets the sign bit of label, and calls
 * getVerificationOptions again, passing only this continuation.
 */
package com.fenlator.mvc.account.login.phone;

import coroutines.ContinuationImpl;
import coroutines.DebugMetadata;

/** 取得驗證選項（getVerificationOptions）的續體。 */
@DebugMetadata(c = "com.fenlator.mvc.account.login.phone.PhoneLoginViewModel", f = "PhoneLoginViewModel.kt", l = 55, m = "getVerificationOptions")
public final class GetVerificationOptionsContinuation extends ContinuationImpl {
    Object result;
    int label;

    final PhoneLoginViewModel viewModel;

    public GetVerificationOptionsContinuation(PhoneLoginViewModel phoneLoginViewModel, ContinuationImpl continuation) {
        super(continuation);
        this.viewModel = phoneLoginViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The step count in the lower bits survives: label 0 becomes Integer.MIN_VALUE, and label
        // 1 becomes Integer.MIN_VALUE + 1.
        this.label |= Integer.MIN_VALUE;
        return this.viewModel.getVerificationOptions(this);
    }
}
