package com.fenlator.ai.companion;

/**
 * State for send, which can suspend at seven points and keeps three objects and a flag between
 * them.
 */
@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.fenlator.ai.companion.AiCompanionActivity", f = "AiCompanionActivity.kt", l = {592, 613, 616, 622, 624, 629, 630}, m = "send")
public final class SendContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    Object savedState0;
    Object savedState1;
    Object savedState2;
    boolean savedFlag;
    int label;
    Object result;
    final AiCompanionActivity activity;

    public SendContinuation(AiCompanionActivity activity, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        this.activity = activity;
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit flags a resumption while the lower bits keep which of the seven suspension
        // points to continue from.
        label |= Integer.MIN_VALUE;
        return activity.send(null, this);
    }
}
