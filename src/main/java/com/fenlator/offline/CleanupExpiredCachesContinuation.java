/*
 * Carries the suspended state of OfflineRepository.cleanupExpiredCaches: three saved values
 * outlive each pause, label marks the resume point, and invokeSuspend stores the awaited outcome
 * in result before calling cleanupExpiredCaches again with this object.
 */
package com.fenlator.offline;

import coroutines.ContinuationImpl;
import coroutines.DebugMetadata;

@DebugMetadata(c = "com.fenlator.offline.OfflineRepository", m = "cleanupExpiredCaches", f = "OfflineRepository.kt", l = {437, 444})
public final class CleanupExpiredCachesContinuation extends ContinuationImpl {
    Object savedValue0;
    Object savedValue1;
    Object savedValue2;
    int label;
    Object result;
    final OfflineRepository owner;

    public CleanupExpiredCachesContinuation(OfflineRepository owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final java.lang.Object invokeSuspend(java.lang.Object $result) {
        result = $result;
        label = label | Integer.MIN_VALUE;
        return owner.cleanupExpiredCaches(0L, this);
    }
}
