/*
 * Preserves the state of CustomerServiceV3Repository.recoveryCapability while it waits at its
 * single suspension point, and invokeSuspend hands the result back by calling recoveryCapability
 * again with this object.
 */
package com.fenlator.customer.service.v3;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.fenlator.customer.service.v3.CustomerServiceV3Repository", f = "CustomerServiceV3Repository.kt", l = {152}, m = "recoveryCapability")
public final class RecoveryCapabilityContinuation extends ContinuationImpl {
    Object L$0;
    int label;
    Object result;
    final CustomerServiceV3Repository repository;

    public RecoveryCapabilityContinuation(CustomerServiceV3Repository repository, ContinuationImpl completion) {
        super(completion);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Only this continuation is passed with meaning; the first argument is null.
        return this.repository.recoveryCapability(null, this);
    }
}
