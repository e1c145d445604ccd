package com.fenlator.mvc.splash.home.viewmodel;

/**
 * Holds the state of isServiceAvailable between suspensions. The annotation records the source
 * method and line.
 */
@b9.e_2(c = "com.fenlator.mvc.splash.home.viewmodel.SplashViewModel", f = "SplashViewModel.kt", l = 161, m = "isServiceAvailable")
public final class IsServiceAvailableContinuation extends b9.c_2 {
    Object L$0;
    Object L$1;
    int label;
    Object result;
    final SplashViewModel viewModel;

    public IsServiceAvailableContinuation(SplashViewModel splashViewModel, b9.c_2 continuation) {
        super(continuation);
        this.viewModel = splashViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Stores the resumed result and sets the top bit of label before re-entering
        // isServiceAvailable with this object. The other argument is null.
        this.label |= Integer.MIN_VALUE;
        return this.viewModel.isServiceAvailable(null, this);
    }
}
