/*
 * Preserves the paused state of CustomerServiceV3Repository.sendOrderCard around its single
 * suspension point; invokeSuspend saves the delivered value in result and re-enters sendOrderCard
 * with this object.
 */
package com.fenlator.customer.service.v3;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.fenlator.customer.service.v3.CustomerServiceV3Repository", f = "CustomerServiceV3Repository.kt", l = {518}, m = "sendOrderCard")
public final class SendOrderCardContinuation extends ContinuationImpl {
    Object L$0;
    int label;
    Object result;
    final CustomerServiceV3Repository repository;

    public SendOrderCardContinuation(CustomerServiceV3Repository repository, ContinuationImpl completion) {
        super(completion);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting label's sign bit marks the re-entry as a resume rather than a new send.
        this.label |= Integer.MIN_VALUE;
        return this.repository.sendOrderCard(null, null, this);
    }
}
