/*
 * Stores the paused state of CustomerServiceV3Repository.sendText over its one suspension point;
 * invokeSuspend keeps the resumed value in result and calls sendText again with this object.
 */
package com.fenlator.customer.service.v3;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.fenlator.customer.service.v3.CustomerServiceV3Repository", f = "CustomerServiceV3Repository.kt", l = {241}, m = "sendText")
public final class SendTextContinuation extends ContinuationImpl {
    Object L$0;
    int label;
    Object result;
    final CustomerServiceV3Repository repository;

    public SendTextContinuation(CustomerServiceV3Repository repository, ContinuationImpl completion) {
        super(completion);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Flagging label's sign bit makes the call continue rather than send anew.
        this.label |= Integer.MIN_VALUE;
        return this.repository.sendText(null, null, this);
    }
}
