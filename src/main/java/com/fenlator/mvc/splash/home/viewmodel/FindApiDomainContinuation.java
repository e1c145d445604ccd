/*
 * Continuation for SplashViewModel's suspending domain probe: it holds the resume step and saved
 * values, and on resume it re-enters probeDomains with itself.
 */
package com.fenlator.mvc.splash.home.viewmodel;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.fenlator.mvc.splash.home.viewmodel.SplashViewModel", f = "SplashViewModel.kt", l = 130, m = "findAvailableApiDomain")
public final class FindApiDomainContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    Object L$0;
    Object L$1;
    Object L$2;
    int label;
    Object result;
    final SplashViewModel viewModel;

    public FindApiDomainContinuation(SplashViewModel splashViewModel, kotlin.coroutines.Continuation<Object> continuation) {
        super(continuation);
        this.viewModel = splashViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit keeps the low bits, so step 1 becomes Integer.MIN_VALUE | 1 and
        // clearing that bit recovers it.
        this.label |= Integer.MIN_VALUE;
        return this.viewModel.probeDomains(null, this);
    }
}
