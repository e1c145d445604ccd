/*
 * Carries the suspended state of OfflineAuthorizationRepository.refreshAll across its pauses:
 * savedInt0 and seven object slots hold the values it needs on return, label marks where it
 * stopped, and result receives the awaited outcome.
 */
package com.fenlator.offline;

import coroutines.ContinuationImpl;
import coroutines.DebugMetadata;

@DebugMetadata(c = "com.fenlator.offline.OfflineAuthorizationRepository", m = "refreshAll", f = "OfflineAuthorizationRepository.kt", l = {143, 152, 159, 183, 191})
public final class RefreshAllContinuation extends ContinuationImpl {
    int savedInt0;
    Object savedValue0;
    Object savedValue1;
    Object savedValue2;
    Object savedValue3;
    Object savedValue4;
    Object savedValue5;
    Object savedValue6;
    int label;
    Object result;
    final OfflineAuthorizationRepository owner;

    public RefreshAllContinuation(OfflineAuthorizationRepository owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final java.lang.Object invokeSuspend(java.lang.Object $result) {
        result = $result;
        label = label | Integer.MIN_VALUE;
        // refreshAll takes no arguments besides the continuation, so only this object is passed.
        return owner.refreshAll(this);
    }
}
