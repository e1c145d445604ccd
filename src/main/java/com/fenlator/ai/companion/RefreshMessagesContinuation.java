package com.fenlator.ai.companion;

/**
 * Keeps two saved locals of a suspended refreshMessages call between suspensions.
 */
@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.fenlator.ai.companion.AiCompanionActivity", f = "AiCompanionActivity.kt", l = 691, m = "refreshMessages")
public final class RefreshMessagesContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    Object savedState0;
    Object savedState1;
    int label;
    Object result;
    final AiCompanionActivity activity;

    public RefreshMessagesContinuation(AiCompanionActivity activity, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        this.activity = activity;
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit tells the resumed refreshMessages call to continue from the stored
        // suspension index instead of starting over.
        label |= Integer.MIN_VALUE;
        AiCompanionActivity companionActivity = this.activity;
        int flag = AiCompanionActivity.DEFAULT_FLAG;
        return companionActivity.refreshMessages(null, this);
    }
}
