package com.fenlator.mvc.account.login.reset;

@b9.e_2(c = "com.fenlator.mvc.account.login.reset.ResetPasswordViewModel", f = "ResetPasswordViewModel.kt", l = {62}, m = "resetPassword")
public final class ResetPasswordContinuation extends b9.c_2 {
    int label;
    Object result;
    final ResetPasswordViewModel this$0;

    public ResetPasswordContinuation(ResetPasswordViewModel resetPasswordViewModel, b9.c_2 continuation) {
        super(continuation);
        this.this$0 = resetPasswordViewModel;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        // Setting the sign bit of label lets resetPassword tell this resume apart from a fresh
        // call made with the same object.
        return this.this$0.resetPassword(null, null, null, this);
    }
}
