package com.fenlator.ai.companion;

/**
 * Keeps the single saved local of a suspended refreshQuota call between suspensions.
 */
@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.fenlator.ai.companion.AiCompanionActivity", f = "AiCompanionActivity.kt", l = 641, m = "refreshQuota")
public final class RefreshQuotaContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    Object savedState0;
    int label;
    Object result;
    final AiCompanionActivity activity;

    public RefreshQuotaContinuation(AiCompanionActivity activity, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        this.activity = activity;
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit flags a resumption, so refreshQuota continues from the stored suspension
        // index rather than starting again.
        label |= Integer.MIN_VALUE;
        AiCompanionActivity companionActivity = this.activity;
        int flag = AiCompanionActivity.DEFAULT_FLAG;
        return companionActivity.refreshQuota(0L, this);
    }
}
