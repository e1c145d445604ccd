package com.fenlator.mvc.account.login.waqu;

@b9.e_2(c = "com.fenlator.mvc.account.login.waqu.WaquV2AccountBindingViewModel", f = "WaquV2AccountBindingViewModel.kt", l = {16}, m = "bind")
public final class BindContinuation extends b9.c_2 {
    int label;
    Object result;
    final WaquV2AccountBindingViewModel this$0;

    public BindContinuation(WaquV2AccountBindingViewModel waquV2AccountBindingViewModel, b9.c_2 continuation) {
        super(continuation);
        this.this$0 = waquV2AccountBindingViewModel;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // Setting the sign bit of label lets bind tell this resume apart from a fresh call made
        // with the same object.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.bind(null, null, this);
    }
}
