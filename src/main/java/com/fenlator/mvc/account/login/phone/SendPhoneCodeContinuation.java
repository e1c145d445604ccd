/*
 * Holds the suspended state of PhoneLoginViewModel.sendPhoneCode. Besides result and label, it
 * carries boolean, int and Object fields across the suspension. invokeSuspend stores the delivered
 * value, marks label, and calls sendPhoneCode again with this continuation.
 */
package com.fenlator.mvc.account.login.phone;

import coroutines.ContinuationImpl;
import coroutines.DebugMetadata;

/** 發送手機驗證碼（sendPhoneCode）的續體。 */
@DebugMetadata(c = "com.fenlator.mvc.account.login.phone.PhoneLoginViewModel", f = "PhoneLoginViewModel.kt", l = 77, m = "sendPhoneCode")
public final class SendPhoneCodeContinuation extends ContinuationImpl {
    boolean spilledFlag;
    int spilledCount;
    Object result;
    Object spilledValue;
    int label;
    final PhoneLoginViewModel viewModel;

    public SendPhoneCodeContinuation(PhoneLoginViewModel phoneLoginViewModel, ContinuationImpl continuation) {
        super(continuation);
        this.viewModel = phoneLoginViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Only the top bit is added: label 1 becomes Integer.MIN_VALUE + 1, so the step number in
        // the lower bits is unchanged.
        this.label |= Integer.MIN_VALUE;
        return this.viewModel.sendPhoneCode(null, null, null, 0, false, this);
    }
}
