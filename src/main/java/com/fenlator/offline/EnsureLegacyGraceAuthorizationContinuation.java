/*
 * Carries the suspended state of OfflineRepository.ensureLegacyGraceAuthorization: savedLong0
 * keeps a long and savedValue0 and savedValue1 keep objects across each pause, while label marks
 * the resume point.
 */
package com.fenlator.offline;

import coroutines.ContinuationImpl;
import coroutines.DebugMetadata;

@DebugMetadata(c = "com.fenlator.offline.OfflineRepository", m = "ensureLegacyGraceAuthorization", f = "OfflineRepository.kt", l = {524, 529})
public final class EnsureLegacyGraceAuthorizationContinuation extends ContinuationImpl {
    long savedLong0;
    Object savedValue0;
    Object savedValue1;
    int label;
    Object result;
    final OfflineRepository owner;

    public EnsureLegacyGraceAuthorizationContinuation(OfflineRepository owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final java.lang.Object invokeSuspend(java.lang.Object $result) {
        result = $result;
        label = label | Integer.MIN_VALUE;
        // That method is static and takes the repository as its first argument, so owner is passed
        // explicitly.
        return OfflineRepository.ensureLegacyGraceAuthorization(owner, null, this);
    }
}
