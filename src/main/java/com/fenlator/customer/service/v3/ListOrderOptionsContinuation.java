/*
 * Keeps the paused state of CustomerServiceV3Repository.listOrderOptions between suspension and
 * resumption; invokeSuspend records the resumed value in result and re-enters listOrderOptions
 * with this object.
 */
package com.fenlator.customer.service.v3;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.fenlator.customer.service.v3.CustomerServiceV3Repository", f = "CustomerServiceV3Repository.kt", l = {515}, m = "listOrderOptions")
public final class ListOrderOptionsContinuation extends ContinuationImpl {
    Object L$0;
    int label;
    Object result;
    final CustomerServiceV3Repository repository;

    public ListOrderOptionsContinuation(CustomerServiceV3Repository repository, ContinuationImpl completion) {
        super(completion);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit of label marks the next call as a resume, not a fresh start.
        this.label |= Integer.MIN_VALUE;
        return this.repository.listOrderOptions(this);
    }
}
