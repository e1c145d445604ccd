/*
 * Resumes OfflineCachedTaskOpener.openWithResult after each pause. It keeps the result and flags
 * label, then calls the method again on the stored opener.
 */
package com.fenlator.offline;

/**
 * OfflineCachedTaskOpener.openWithResult 的协程续体。
 */
@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.fenlator.offline.OfflineCachedTaskOpener", f = "OfflineCachedTaskOpener.kt", l = {43, 70}, m = "openWithResult")
public final class OfflineCachedTaskOpenWithResultContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    Object result;
    int label;
    Object local0;
    Object local1;
    Object local2;
    Object local3;
    // The Object slots hold openWithResult's data between pauses. This class only carries them.
    Object local4;
    final OfflineCachedTaskOpener opener;

    public OfflineCachedTaskOpenWithResultContinuation(OfflineCachedTaskOpener opener, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.opener = opener;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // All four data parameters are null, so any value openWithResult needs after resuming must
        // come from this object.
        return this.opener.openWithResult(null, null, null, null, this);
    }
}
