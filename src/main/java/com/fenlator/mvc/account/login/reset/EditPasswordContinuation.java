/*
 * Holds the suspended state of a ResetPasswordViewModel coroutine; when resumed it stores the
 * result and re-enters resetPassword with itself as the continuation.
 */
package com.fenlator.mvc.account.login.reset;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.fenlator.mvc.account.login.reset.ResetPasswordViewModel", f = "ResetPasswordViewModel.kt", l = {87}, m = "editPassword")
public final class EditPasswordContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    int label;
    Object result;
    final ResetPasswordViewModel this$0;

    public EditPasswordContinuation(ResetPasswordViewModel resetPasswordViewModel, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = resetPasswordViewModel;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // Setting the sign bit of label marks this continuation as resuming, so the re-entered
        // function can tell this call apart from a fresh one.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.resetPassword(null, null, null, this);
    }
}
