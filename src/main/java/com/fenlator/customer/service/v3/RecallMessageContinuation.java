/*
 * Remembers where CustomerServiceV3Repository.recallMessage paused, using label for the step and
 * L$0 for one saved value; invokeSuspend stores the resumed result and calls recallMessage again.
 */
package com.fenlator.customer.service.v3;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.fenlator.customer.service.v3.CustomerServiceV3Repository", f = "CustomerServiceV3Repository.kt", l = {246}, m = "recallMessage")
public final class RecallMessageContinuation extends ContinuationImpl {
    Object L$0;
    int label;
    Object result;
    final CustomerServiceV3Repository repository;

    public RecallMessageContinuation(CustomerServiceV3Repository repository, ContinuationImpl completion) {
        super(completion);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Both ordinary arguments are null; the call relies on this continuation to carry its
        // state.
        return this.repository.recallMessage(null, null, this);
    }
}
