/*
 * Keeps UserServiceImpl.handleAuthInvalid's progress between its suspension points. Each resume
 * records the incoming result, flags label and re-enters handleAuthInvalid with this object, which
 * reads arg0, arg1 and label to continue.
 */
package com.fenlator.mvc.account.service;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.fenlator.mvc.account.service.UserServiceImpl", f = "UserServiceImpl.kt", l = {203, 206}, m = "handleAuthInvalid")
public final class HandleAuthInvalidContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    Object arg0;
    Object arg1;
    int label;
    Object result;
    final UserServiceImpl service;

    public HandleAuthInvalidContinuation(UserServiceImpl service, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.service = service;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object file;
        this.result = result;
        // The sign bit marks a resume, so handleAuthInvalid reuses this object.
        label |= Integer.MIN_VALUE;
        file = this.service.handleAuthInvalid(null, this);
        return file;
    }
}
