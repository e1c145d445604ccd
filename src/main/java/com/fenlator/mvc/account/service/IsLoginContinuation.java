/*
 * Carries UserServiceImpl.isLogin across suspension: each resume saves the result, flags label and
 * calls isLogin again with this object, so it continues from the stored label.
 */
package com.fenlator.mvc.account.service;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.fenlator.mvc.account.service.UserServiceImpl", f = "UserServiceImpl.kt", l = {150, 152}, m = "isLogin")
public final class IsLoginContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    Object arg0;
    // Keeps a boolean alive across a suspension, where a plain local would be lost.
    boolean flag;
    int label;
    Object result;
    final UserServiceImpl service;

    public IsLoginContinuation(UserServiceImpl service, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.service = service;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object file;
        this.result = result;
        label |= Integer.MIN_VALUE;
        file = this.service.isLogin(this);
        return file;
    }
}
