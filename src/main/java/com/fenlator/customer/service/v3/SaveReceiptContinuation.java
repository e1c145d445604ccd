/*
 * Keeps the state of CustomerServiceV3Repository.saveReceipt across its one suspension point;
 * invokeSuspend stores the resumed value in result and calls saveReceipt again with null, 0L and
 * null plus this object.
 */
package com.fenlator.customer.service.v3;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.fenlator.customer.service.v3.CustomerServiceV3Repository", f = "CustomerServiceV3Repository.kt", l = {474}, m = "saveReceipt")
public final class SaveReceiptContinuation extends ContinuationImpl {
    Object L$0;
    int label;
    Object result;
    final CustomerServiceV3Repository repository;

    public SaveReceiptContinuation(CustomerServiceV3Repository repository, ContinuationImpl completion) {
        super(completion);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Marking label's sign bit makes saveReceipt treat the call as a resume, not a new save.
        this.label |= Integer.MIN_VALUE;
        CustomerServiceV3Repository customerServiceV3Repository = this.repository;
        CustomerServiceV3Repository.Companion companion = CustomerServiceV3Repository.Companion;
        return customerServiceV3Repository.saveReceipt(null, 0L, null, this);
    }
}
