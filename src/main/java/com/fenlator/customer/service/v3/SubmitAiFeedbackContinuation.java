/*
 * Holds the paused state of CustomerServiceV3Repository.submitAiFeedback over one suspension
 * point, with L$0 as its saved local; invokeSuspend records the resumed value and calls
 * submitAiFeedback again with this object.
 */
package com.fenlator.customer.service.v3;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.fenlator.customer.service.v3.CustomerServiceV3Repository", f = "CustomerServiceV3Repository.kt", l = {259}, m = "submitAiFeedback")
public final class SubmitAiFeedbackContinuation extends ContinuationImpl {
    Object L$0;
    int label;
    Object result;
    final CustomerServiceV3Repository repository;

    public SubmitAiFeedbackContinuation(CustomerServiceV3Repository repository, ContinuationImpl completion) {
        super(completion);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // A set sign bit in label signals a resume, not a fresh submission.
        this.label |= Integer.MIN_VALUE;
        return this.repository.submitAiFeedback(null, null, null, this);
    }
}
