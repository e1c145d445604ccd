/*
 * Keeps the suspended state of PhoneLoginViewModel.passwordLogin, which its annotation records at
 * two points. On resumption, invokeSuspend stores the delivered value, marks label, and calls
 * passwordLogin again with this continuation.
 */
package com.fenlator.mvc.account.login.phone;

import coroutines.ContinuationImpl;
import coroutines.DebugMetadata;

/** 密碼登入（passwordLogin）的續體。 */
@DebugMetadata(c = "com.fenlator.mvc.account.login.phone.PhoneLoginViewModel", f = "PhoneLoginViewModel.kt", l = {145, 153}, m = "passwordLogin")
public final class PasswordLoginContinuation extends ContinuationImpl {
    Object result;
    Object spilledValue;
    int label;
    final PhoneLoginViewModel viewModel;

    public PasswordLoginContinuation(PhoneLoginViewModel phoneLoginViewModel, ContinuationImpl continuation) {
        super(continuation);
        this.viewModel = phoneLoginViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Only the sign bit changes, so the step number in the low bits, for example 1 giving
        // Integer.MIN_VALUE + 1, is still readable.
        this.label |= Integer.MIN_VALUE;
        return this.viewModel.passwordLogin(null, null, null, this);
    }
}
