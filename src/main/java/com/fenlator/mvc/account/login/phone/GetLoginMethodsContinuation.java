/*
 * Holds the suspended state of PhoneLoginViewModel.getLoginMethods. On resumption invokeSuspend
 * stores the delivered value in result, flags label, and calls getLoginMethods again with this
 * continuation.
 */
package com.fenlator.mvc.account.login.phone;

import coroutines.ContinuationImpl;
import coroutines.DebugMetadata;

/** 取得登入方式（getLoginMethods）的續體。 */
@DebugMetadata(c = "com.fenlator.mvc.account.login.phone.PhoneLoginViewModel", f = "PhoneLoginViewModel.kt", l = 39, m = "getLoginMethods")
public final class GetLoginMethodsContinuation extends ContinuationImpl {
    Object result;
    int label;
    final PhoneLoginViewModel viewModel;

    public GetLoginMethodsContinuation(PhoneLoginViewModel phoneLoginViewModel, ContinuationImpl continuation) {
        super(continuation);
        this.viewModel = phoneLoginViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // OR-ing in Integer.MIN_VALUE marks label negative while its lower 31 bits stay the same,
        // for example 2 becomes Integer.MIN_VALUE + 2.
        this.label |= Integer.MIN_VALUE;
        return this.viewModel.getLoginMethods(0, this);
    }
}
