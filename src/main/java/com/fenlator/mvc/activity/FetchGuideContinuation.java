/*
 * Lets ActivityGuideManager.fetchGuide, which can suspend at several points, resume where it
 * stopped. invokeSuspend records the result and sets label's sign bit before re-entering.
 * fetchGuide then reads label, arg0 and arg1 to continue.
 */
package com.fenlator.mvc.activity;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.fenlator.mvc.activity.ActivityGuideManager", f = "ActivityGuideManager.kt", l = {94, 105, 108, 121}, m = "fetchGuide")
public final class FetchGuideContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    Object arg0;
    Object arg1;
    int label;
    Object result;
    final ActivityGuideManager manager;

    public FetchGuideContinuation(ActivityGuideManager manager, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.manager = manager;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object file;
        this.result = result;
        label |= Integer.MIN_VALUE;
        // Re-enters fetchGuide, passing this object.
        file = this.manager.fetchGuide(null, this);
        return file;
    }
}
