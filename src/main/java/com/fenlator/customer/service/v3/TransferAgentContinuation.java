/*
 * Keeps the suspended state of CustomerServiceV3Repository.transferAgent across its one suspension
 * point; invokeSuspend stores the resumed value in result and re-enters transferAgent with this
 * continuation.
 */
package com.fenlator.customer.service.v3;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.fenlator.customer.service.v3.CustomerServiceV3Repository", f = "CustomerServiceV3Repository.kt", l = {485}, m = "transferAgent")
public final class TransferAgentContinuation extends ContinuationImpl {
    Object L$0;
    int label;
    Object result;
    final CustomerServiceV3Repository repository;

    public TransferAgentContinuation(CustomerServiceV3Repository repository, ContinuationImpl completion) {
        super(completion);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit of label marks this entry as a resume of the paused transfer.
        this.label |= Integer.MIN_VALUE;
        return this.repository.transferAgent(null, this);
    }
}
