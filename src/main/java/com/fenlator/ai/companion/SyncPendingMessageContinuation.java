package com.fenlator.ai.companion;

/**
 * State for syncPendingMessage across its two suspension points, keeping two objects and a flag.
 */
@b9.e_2(c = "com.fenlator.ai.companion.AiCompanionActivity", f = "AiCompanionActivity.kt", l = {735, 736}, m = "syncPendingMessage")
public final class SyncPendingMessageContinuation extends b9.c_2 {
    Object savedState0;
    Object savedState1;
    boolean savedFlag;
    int label;
    Object result;
    final AiCompanionActivity activity;

    public SyncPendingMessageContinuation(AiCompanionActivity activity, b9.c_2 continuation) {
        this.activity = activity;
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit flags a resumption while the lower bits keep the suspension index.
        label |= Integer.MIN_VALUE;
        return AiCompanionActivity.access$syncPendingMessage(activity, this);
    }
}
