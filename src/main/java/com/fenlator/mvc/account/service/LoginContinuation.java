/*
 * Lets UserServiceImpl.login resume after suspending: invokeSuspend records the result, sets
 * label's sign bit and calls login again with itself. login then continues from the saved label
 * and arg0.
 */
package com.fenlator.mvc.account.service;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.fenlator.mvc.account.service.UserServiceImpl", f = "UserServiceImpl.kt", l = {164, 170, 182}, m = "login")
public final class LoginContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    Object arg0;
    int label;
    Object result;
    final UserServiceImpl service;

    public LoginContinuation(UserServiceImpl service, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.service = service;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object file;
        this.result = result;
        label |= Integer.MIN_VALUE;
        file = this.service.login(null, this);
        return file;
    }
}
