/*
 * Holds the suspended state of CustomerServiceV3Repository.recoverByPassword so the call can pick
 * up after its one suspension point; invokeSuspend captures the incoming value in result before
 * re-entering recoverByPassword.
 */
package com.fenlator.customer.service.v3;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.fenlator.customer.service.v3.CustomerServiceV3Repository", f = "CustomerServiceV3Repository.kt", l = {160}, m = "recoverByPassword")
public final class RecoverByPasswordContinuation extends ContinuationImpl {
    Object L$0;
    int label;
    Object result;
    final CustomerServiceV3Repository repository;

    public RecoverByPasswordContinuation(CustomerServiceV3Repository repository, ContinuationImpl completion) {
        super(completion);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The top bit of label marks this entry as a resume.
        this.label |= Integer.MIN_VALUE;
        return this.repository.recoverByPassword(null, null, this);
    }
}
