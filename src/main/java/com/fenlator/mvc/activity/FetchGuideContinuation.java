package com.fenlator.mvc.activity;

/**
 * Holds the saved state of a suspended ActivityGuideManager.fetchGuide call.
 */
@b9.e_2(c = "com.fenlator.mvc.activity.ActivityGuideManager", f = "ActivityGuideManager.kt", l = {94, 105, 108, 121}, m = "fetchGuide")
public final class FetchGuideContinuation extends b9.c_2 {
    Object arg0;
    Object arg1;
    int label;
    Object result;
    final ActivityGuideManager manager;

    public FetchGuideContinuation(ActivityGuideManager manager, b9.c_2 completion) {
        super(completion);
        this.manager = manager;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object file;
        this.result = result;
        label |= Integer.MIN_VALUE;
        // Re-enters the private fetchGuide through its accessor, passing this object.
        file = ActivityGuideManager.access$fetchGuide(this.manager, null, this);
        return file;
    }
}
