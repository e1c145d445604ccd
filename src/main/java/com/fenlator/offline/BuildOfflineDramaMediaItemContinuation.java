/*
 * Carries the suspended state of OfflineCachedTaskOpener.buildOfflineDramaMediaItem between its
 * pauses: savedValue0 to savedValue2 keep its values, label marks where it stopped, and result
 * receives what the awaited call produced.
 */
package com.fenlator.offline;

import coroutines.ContinuationImpl;
import coroutines.DebugMetadata;

@DebugMetadata(c = "com.fenlator.offline.OfflineCachedTaskOpener", m = "buildOfflineDramaMediaItem", f = "OfflineCachedTaskOpener.kt", l = {130, 131, 132})
public final class BuildOfflineDramaMediaItemContinuation extends ContinuationImpl {
    Object savedValue0;
    Object savedValue1;
    Object savedValue2;
    int label;
    Object result;
    final OfflineCachedTaskOpener owner;

    public BuildOfflineDramaMediaItemContinuation(OfflineCachedTaskOpener owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final java.lang.Object invokeSuspend(java.lang.Object $result) {
        result = $result;
        // OR-ing in the sign bit keeps the resume point in the low bits; label 2 becomes
        // -2147483646.
        label = label | Integer.MIN_VALUE;
        return owner.buildOfflineDramaMediaItem(null, null, this);
    }
}
