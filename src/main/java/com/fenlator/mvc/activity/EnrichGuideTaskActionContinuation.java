package com.fenlator.mvc.activity;

/**
 * Keeps ActivityGuideManager.enrichGuideTaskAction's state across its suspension. Each resume
 * saves the result and flags label. It then calls enrichGuideTaskAction on the held manager with
 * this object, so the method continues from arg0, arg1 and label.
 */
@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.fenlator.mvc.activity.ActivityGuideManager", f = "ActivityGuideManager.kt", l = 447, m = "enrichGuideTaskAction")
public final class EnrichGuideTaskActionContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    Object arg0;
    Object arg1;
    int label;
    Object result;
    final ActivityGuideManager manager;

    public EnrichGuideTaskActionContinuation(ActivityGuideManager manager, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.manager = manager;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object file;
        this.result = result;
        // The sign bit marks this call as a resume, so the manager reuses this object.
        label |= Integer.MIN_VALUE;
        ActivityGuideManager manager = this.manager;
        ActivityGuideManager instance = ActivityGuideManager.INSTANCE;
        file = manager.enrichGuideTaskAction(null, this);
        return file;
    }
}
