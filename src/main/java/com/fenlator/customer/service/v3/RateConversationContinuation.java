/*
 * Saves the progress of CustomerServiceV3Repository.rateConversation across its single suspension
 * point; invokeSuspend records the resumed outcome and re-enters rateConversation with this
 * continuation.
 */
package com.fenlator.customer.service.v3;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.fenlator.customer.service.v3.CustomerServiceV3Repository", f = "CustomerServiceV3Repository.kt", l = {491}, m = "rateConversation")
public final class RateConversationContinuation extends ContinuationImpl {
    Object L$0;
    int label;
    Object result;
    final CustomerServiceV3Repository repository;

    public RateConversationContinuation(CustomerServiceV3Repository repository, ContinuationImpl completion) {
        super(completion);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Raising the sign bit of label distinguishes this resumed entry from an ordinary first
        // call.
        this.label |= Integer.MIN_VALUE;
        return this.repository.rateConversation(null, null, this);
    }
}
