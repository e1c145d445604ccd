/*
 * Tracks CustomerServiceV3Repository.recoverByCode through its two recorded suspension points;
 * label says which one was reached, L$0 holds a saved local, and invokeSuspend resumes by calling
 * recoverByCode with this object.
 */
package com.fenlator.customer.service.v3;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.fenlator.customer.service.v3.CustomerServiceV3Repository", f = "CustomerServiceV3Repository.kt", l = {213, 218}, m = "recoverByCode")
public final class RecoverByCodeContinuation extends ContinuationImpl {
    Object L$0;
    int label;
    Object result;
    final CustomerServiceV3Repository repository;

    public RecoverByCodeContinuation(CustomerServiceV3Repository repository, ContinuationImpl completion) {
        super(completion);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit of label acts as the resume flag.
        this.label |= Integer.MIN_VALUE;
        return this.repository.recoverByCode(null, null, null, this);
    }
}
