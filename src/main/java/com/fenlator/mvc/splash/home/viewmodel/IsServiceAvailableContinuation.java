/*
 * Continuation for SplashViewModel's isServiceAvailable: it keeps the resume step and two saved
 * values, and re-enters that method with itself when resumed.
 */
package com.fenlator.mvc.splash.home.viewmodel;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.fenlator.mvc.splash.home.viewmodel.SplashViewModel", f = "SplashViewModel.kt", l = 161, m = "isServiceAvailable")
public final class IsServiceAvailableContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    Object L$0;
    Object L$1;
    int label;
    Object result;
    final SplashViewModel viewModel;

    public IsServiceAvailableContinuation(SplashViewModel splashViewModel, kotlin.coroutines.Continuation<Object> continuation) {
        super(continuation);
        this.viewModel = splashViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit is ORed in and the low bits stay, so a label of 2 becomes Integer.MIN_VALUE
        // | 2.
        this.label |= Integer.MIN_VALUE;
        return this.viewModel.isServiceAvailable(null, this);
    }
}
