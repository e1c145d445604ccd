/*
 * Carries the suspended state of OfflineAuthorizationRepository.resolveKeys: five object slots
 * keep its values across each pause, label records where it stopped, and result receives the
 * awaited outcome.
 */
package com.fenlator.offline;

import coroutines.ContinuationImpl;
import coroutines.DebugMetadata;

@DebugMetadata(c = "com.fenlator.offline.OfflineAuthorizationRepository", m = "resolveKeys", f = "OfflineAuthorizationRepository.kt", l = {199, 214, 219, 224})
public final class ResolveKeysContinuation extends ContinuationImpl {
    Object savedValue0;
    Object savedValue1;
    Object savedValue2;
    Object savedValue3;
    Object savedValue4;
    int label;
    Object result;
    final OfflineAuthorizationRepository owner;

    public ResolveKeysContinuation(OfflineAuthorizationRepository owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final java.lang.Object invokeSuspend(java.lang.Object $result) {
        result = $result;
        // OR-ing in the sign bit keeps the resume point; label 3 becomes -2147483645.
        label = label | Integer.MIN_VALUE;
        return owner.resolveKeys(null, this);
    }
}
