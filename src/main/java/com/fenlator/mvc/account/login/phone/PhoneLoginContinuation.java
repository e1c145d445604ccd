/*
 * Stores the suspended state of PhoneLoginViewModel.phoneLogin, whose annotation records two
 * suspension points. invokeSuspend keeps the delivered value in result, flags label, and calls
 * phoneLogin again with this continuation.
 */
package com.fenlator.mvc.account.login.phone;

import coroutines.ContinuationImpl;
import coroutines.DebugMetadata;

/** 手機號碼登入（phoneLogin）的續體。 */
@DebugMetadata(c = "com.fenlator.mvc.account.login.phone.PhoneLoginViewModel", f = "PhoneLoginViewModel.kt", l = {106, 122}, m = "phoneLogin")
public final class PhoneLoginContinuation extends ContinuationImpl {
    Object result;
    Object spilledValue;
    int label;
    final PhoneLoginViewModel viewModel;

    public PhoneLoginContinuation(PhoneLoginViewModel phoneLoginViewModel, ContinuationImpl continuation) {
        super(continuation);
        this.viewModel = phoneLoginViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit is set and the low bits are kept, so step 1 reads as Integer.MIN_VALUE + 1
        // and step 0 as Integer.MIN_VALUE.
        this.label |= Integer.MIN_VALUE;
        return this.viewModel.phoneLogin(null, null, null, null, null, null, null, this);
    }
}
