/*
 * Saves the suspended state of a ResetPasswordViewModel coroutine; on resume it stores the result
 * and calls resetPasswordWithCode again with itself as the continuation.
 */
package com.fenlator.mvc.account.login.reset;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.fenlator.mvc.account.login.reset.ResetPasswordViewModel", f = "ResetPasswordViewModel.kt", l = {62}, m = "resetPassword")
public final class ResetPasswordContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    int label;
    Object result;
    final ResetPasswordViewModel this$0;

    public ResetPasswordContinuation(ResetPasswordViewModel resetPasswordViewModel, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = resetPasswordViewModel;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // The sign bit in label flags a resumed call, so the callee can reuse this object instead
        // of starting over.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.resetPasswordWithCode(null, null, null, this);
    }
}
