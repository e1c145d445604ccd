package com.fenlator.ai.companion;

/**
 * Keeps the single saved local of a suspended refreshQuota call between suspensions.
 */
@b9.e_2(c = "com.fenlator.ai.companion.AiCompanionActivity", f = "AiCompanionActivity.kt", l = 641, m = "refreshQuota")
public final class RefreshQuotaContinuation extends b9.c_2 {
    Object savedState0;
    int label;
    Object result;
    final AiCompanionActivity activity;

    public RefreshQuotaContinuation(AiCompanionActivity activity, b9.c_2 continuation) {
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
