/*
 * Suspension state for a MainActivity suspend call. label and result carry the resume point and
 * the value the call resumed with, and L$0 is a slot for one saved value.
 */
package com.fenlator.main;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.fenlator.main.MainActivity", f = "MainActivity.kt", l = {943, 951}, m = "loadDrawerContactGuardConfig")
public final class LoadDrawerContactGuardConfigContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    Object L$0;
    int label;
    Object result;
    final MainActivity this$0;

    public LoadDrawerContactGuardConfigContinuation(MainActivity activity, kotlin.coroutines.Continuation<Object> completion) {
        super(completion);
        this.this$0 = activity;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the top bit of label while keeping its low bits, then re-enters loadSplashConfig,
        // passing this same object.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.loadSplashConfig(this);
    }
}
