/*
 * Carries the suspended state of OfflineAuthorizationRepository.resolveForRecovery, keeping one
 * long and two objects across its pauses together with the resume point in label.
 */
package com.fenlator.offline;

import coroutines.ContinuationImpl;
import coroutines.DebugMetadata;

@DebugMetadata(c = "com.fenlator.offline.OfflineAuthorizationRepository", m = "resolveForRecovery", f = "OfflineAuthorizationRepository.kt", l = {106, 130})
public final class ResolveForRecoveryContinuation extends ContinuationImpl {
    long savedLong0;
    Object savedValue0;
    Object savedValue1;
    int label;
    Object result;
    final OfflineAuthorizationRepository owner;

    public ResolveForRecoveryContinuation(OfflineAuthorizationRepository owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final java.lang.Object invokeSuspend(java.lang.Object $result) {
        // Runs when the awaited work ends: it stores the outcome and re-enters resolveForRecovery
        // with this object.
        result = $result;
        label = label | Integer.MIN_VALUE;
        return owner.resolveForRecovery(null, this);
    }
}
