package com.fenlator.ai.companion;

/**
 * Holds the locals of a suspended load call, including one long, so the call can continue after
 * each of its three suspension points.
 */
@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.fenlator.ai.companion.AiCompanionActivity", f = "AiCompanionActivity.kt", l = {287, 288, 304}, m = "load")
public final class LoadContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    long savedLong;
    Object savedState0;
    Object savedState1;
    int label;
    Object result;
    final AiCompanionActivity activity;

    public LoadContinuation(AiCompanionActivity activity, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        this.activity = activity;
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit marks this call as a resumption while the lower bits keep the
        // suspension index.
        label |= Integer.MIN_VALUE;
        return activity.load(0L, this);
    }
}
