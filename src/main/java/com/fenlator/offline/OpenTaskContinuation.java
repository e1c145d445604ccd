/*
 * Carries the suspended state of OfflineCachedTaskOpener.open; it keeps only label and result, as
 * no local values need to outlive the pause.
 */
package com.fenlator.offline;

import coroutines.ContinuationImpl;
import coroutines.DebugMetadata;

@DebugMetadata(c = "com.fenlator.offline.OfflineCachedTaskOpener", m = "open", f = "OfflineCachedTaskOpener.kt", l = 33)
public final class OpenTaskContinuation extends ContinuationImpl {
    int label;
    Object result;
    final OfflineCachedTaskOpener owner;

    public OpenTaskContinuation(OfflineCachedTaskOpener owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final java.lang.Object invokeSuspend(java.lang.Object $result) {
        result = $result;
        label = label | Integer.MIN_VALUE;
        // Re-enters open with this object so it continues from the stored label.
        return owner.open(null, null, null, null, this);
    }
}
