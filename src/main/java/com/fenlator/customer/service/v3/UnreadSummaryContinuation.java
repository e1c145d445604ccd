/*
 * Tracks CustomerServiceV3Repository.unreadSummary across its two recorded suspension points, with
 * two saved locals in L$0 and L$1; invokeSuspend hands the resumed value back by calling
 * unreadSummary with this object.
 */
package com.fenlator.customer.service.v3;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.fenlator.customer.service.v3.CustomerServiceV3Repository", f = "CustomerServiceV3Repository.kt", l = {124, 127}, m = "unreadSummary")
public final class UnreadSummaryContinuation extends ContinuationImpl {
    Object L$0;
    Object L$1;
    int label;
    Object result;
    final CustomerServiceV3Repository repository;

    public UnreadSummaryContinuation(CustomerServiceV3Repository repository, ContinuationImpl completion) {
        super(completion);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit in label flags the call as a resume.
        this.label |= Integer.MIN_VALUE;
        return this.repository.unreadSummary(this);
    }
}
