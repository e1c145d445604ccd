/*
 * Carries the suspended state of OfflineAuthorizationRepository.grantLocalFreeAuthorization, which
 * saves no values of its own across its pause, only the resume point in label and the awaited
 * outcome in result.
 */
package com.fenlator.offline;

import coroutines.ContinuationImpl;
import coroutines.DebugMetadata;

@DebugMetadata(c = "com.fenlator.offline.OfflineAuthorizationRepository", m = "grantLocalFreeAuthorization", f = "OfflineAuthorizationRepository.kt", l = 69)
public final class GrantLocalFreeAuthorizationContinuation extends ContinuationImpl {
    int label;
    Object result;
    final OfflineAuthorizationRepository owner;

    public GrantLocalFreeAuthorizationContinuation(OfflineAuthorizationRepository owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final java.lang.Object invokeSuspend(java.lang.Object $result) {
        result = $result;
        // The sign bit added here leaves the resume point intact; label 1 becomes -2147483647.
        label = label | Integer.MIN_VALUE;
        return owner.grantLocalFreeAuthorization(null, this);
    }
}
