/*
 * Keeps the paused state of CustomerServiceV3Repository.listMessages across its one suspension
 * point; on resume, invokeSuspend saves the incoming value and calls listMessages again with this
 * object.
 */
package com.fenlator.customer.service.v3;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.fenlator.customer.service.v3.CustomerServiceV3Repository", f = "CustomerServiceV3Repository.kt", l = {233}, m = "listMessages")
public final class ListMessagesContinuation extends ContinuationImpl {
    Object L$0;
    int label;
    Object result;
    final CustomerServiceV3Repository repository;

    public ListMessagesContinuation(CustomerServiceV3Repository repository, ContinuationImpl completion) {
        super(completion);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit flags label as a resumption, telling listMessages to continue from this
        // object.
        this.label |= Integer.MIN_VALUE;
        return this.repository.listMessages(null, null, null, 0, this);
    }
}
