/*
 * Continuation for a ResetPasswordViewModel coroutine. On resume it stores the result, sets the
 * sign bit of label and re-enters requestCode, passing itself.
 */
package com.fenlator.mvc.account.login.reset;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.fenlator.mvc.account.login.reset.ResetPasswordViewModel", f = "ResetPasswordViewModel.kt", l = {35}, m = "sendVerificationCode")
public final class SendCodeContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    int label;
    Object result;
    // savedType and savedPhone give the re-entered function room to keep values across a
    // suspension; this class itself writes only result and label.
    int savedType;
    Object savedPhone;
    final ResetPasswordViewModel this$0;

    public SendCodeContinuation(ResetPasswordViewModel resetPasswordViewModel, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = resetPasswordViewModel;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.requestCode(null, null, 0, this);
    }
}
