/*
 * Continuation for SplashViewModel's fetchSiteConfig, carrying six saved values and the resume
 * step. On resume it calls fetchSiteConfig again with this object as the continuation.
 */
package com.fenlator.mvc.splash.home.viewmodel;

/**
 * Lists three source lines, one for each place the method can suspend.
 */
@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.fenlator.mvc.splash.home.viewmodel.SplashViewModel", f = "SplashViewModel.kt", l = {230, 239, 244}, m = "loadWithCache")
public final class LoadWithCacheContinuation<T> extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    Object L$0;
    Object L$1;
    Object L$2;
    Object L$3;
    Object L$4;
    Object L$5;
    int label;
    Object result;
    final SplashViewModel viewModel;

    public LoadWithCacheContinuation(SplashViewModel splashViewModel, kotlin.coroutines.Continuation<Object> continuation) {
        super(continuation);
        this.viewModel = splashViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // ORing in Integer.MIN_VALUE leaves the step bits intact; for example, step 3 becomes
        // Integer.MIN_VALUE | 3.
        this.label |= Integer.MIN_VALUE;
        return this.viewModel.fetchSiteConfig(null, null, null, null, null, null, this);
    }
}
