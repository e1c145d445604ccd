/*
 * Holds the paused state of the generic CustomerServiceV3Repository.withKnowledgeIdentity across
 * four recorded suspension points, with three saved locals in L$0 to L$2 and the step in label;
 * invokeSuspend re-enters withKnowledgeIdentity with a null first argument and this object.
 */
package com.fenlator.customer.service.v3;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.fenlator.customer.service.v3.CustomerServiceV3Repository", f = "CustomerServiceV3Repository.kt", l = {566, 569, 573, 574}, m = "withKnowledgeIdentity")
public final class WithKnowledgeIdentityContinuation<T> extends ContinuationImpl {
    Object L$0;
    Object L$1;
    Object L$2;
    int label;
    Object result;
    final CustomerServiceV3Repository repository;

    public WithKnowledgeIdentityContinuation(CustomerServiceV3Repository repository, ContinuationImpl completion) {
        super(completion);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit of label tells withKnowledgeIdentity it is resuming rather than starting.
        this.label |= Integer.MIN_VALUE;
        CustomerServiceV3Repository customerServiceV3Repository = this.repository;
        CustomerServiceV3Repository.Companion companion = CustomerServiceV3Repository.Companion;
        return customerServiceV3Repository.withKnowledgeIdentity(null, this);
    }
}
