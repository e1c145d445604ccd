/*
 * Carries the suspended state of OfflineAuthorizationRepository.resolveForDownload: savedValue0
 * and savedValue1 keep its values across each pause, label marks the resume point, and result
 * holds what the awaited call produced.
 */
package com.fenlator.offline;

import coroutines.ContinuationImpl;
import coroutines.DebugMetadata;

@DebugMetadata(c = "com.fenlator.offline.OfflineAuthorizationRepository", m = "resolveForDownload", f = "OfflineAuthorizationRepository.kt", l = {19, 25, 49})
public final class ResolveForDownloadContinuation extends ContinuationImpl {
    Object savedValue0;
    Object savedValue1;
    int label;
    Object result;
    final OfflineAuthorizationRepository owner;

    public ResolveForDownloadContinuation(OfflineAuthorizationRepository owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final java.lang.Object invokeSuspend(java.lang.Object $result) {
        result = $result;
        // The sign bit set here keeps the resume point in the lower bits.
        label = label | Integer.MIN_VALUE;
        return owner.resolveForDownload(null, null, this);
    }
}
