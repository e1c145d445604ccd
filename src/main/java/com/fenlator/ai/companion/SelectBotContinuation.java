package com.fenlator.ai.companion;

/**
 * Keeps two saved locals of a suspended selectBot call across its three suspension points.
 */
@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.fenlator.ai.companion.AiCompanionActivity", f = "AiCompanionActivity.kt", l = {491, 493, 507}, m = "selectBot")
public final class SelectBotContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    Object savedState0;
    Object savedState1;
    int label;
    Object result;
    final AiCompanionActivity activity;

    public SelectBotContinuation(AiCompanionActivity activity, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        this.activity = activity;
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit flags a resumption, so selectBot continues from the stored suspension index
        // rather than starting over.
        label |= Integer.MIN_VALUE;
        AiCompanionActivity companionActivity = this.activity;
        int flag = AiCompanionActivity.DEFAULT_FLAG;
        return companionActivity.selectBot(null, this);
    }
}
