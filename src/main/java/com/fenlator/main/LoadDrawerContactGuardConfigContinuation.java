package com.fenlator.main;

/**
 * Continuation state for the suspending loadDrawerContactGuardConfig; label records where it
 * resumes.
 */
@b9.e_2(c = "com.fenlator.main.MainActivity", f = "MainActivity.kt", l = {943, 951}, m = "loadDrawerContactGuardConfig")
public final class LoadDrawerContactGuardConfigContinuation extends b9.c_2 {
    Object L$0;
    int label;
    Object result;
    final MainActivity this$0;

    public LoadDrawerContactGuardConfigContinuation(MainActivity activity, b9.c_2 completion) {
        super(completion);
        this.this$0 = activity;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks a resumption, following the Kotlin coroutine convention.
        this.label |= Integer.MIN_VALUE;
        return MainActivity.loadDrawerContactGuardConfig(this.this$0, this);
    }
}
