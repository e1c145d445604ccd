/*
 * Stores the paused state of CustomerServiceV3Repository.openConversation; when the awaited work
 * completes, invokeSuspend keeps the value in result and calls openConversation again.
 */
package com.fenlator.customer.service.v3;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.fenlator.customer.service.v3.CustomerServiceV3Repository", f = "CustomerServiceV3Repository.kt", l = {107}, m = "openConversation")
public final class OpenConversationContinuation extends ContinuationImpl {
    Object L$0;
    int label;
    Object result;
    final CustomerServiceV3Repository repository;

    public OpenConversationContinuation(CustomerServiceV3Repository repository, ContinuationImpl completion) {
        super(completion);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Its first argument is null, so on this path openConversation has only the data saved on
        // this object to work from.
        return this.repository.openConversation(null, this);
    }
}
