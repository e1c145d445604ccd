package com.fenlator.ai.companion;

/**
 * State for syncPendingMessage across its two suspension points, keeping two objects and a flag.
 */
@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.fenlator.ai.companion.AiCompanionActivity", f = "AiCompanionActivity.kt", l = {735, 736}, m = "syncPendingMessage")
public final class SyncPendingMessageContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    Object savedState0;
    Object savedState1;
    boolean savedFlag;
    int label;
    Object result;
    final AiCompanionActivity activity;

    public SyncPendingMessageContinuation(AiCompanionActivity activity, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        this.activity = activity;
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit flags a resumption while the lower bits keep the suspension index.
        label |= Integer.MIN_VALUE;
        return activity.syncPendingMessage(this);
    }
}
