/*
 * Keeps the state of CustomerServiceV3Repository.socketTicket while it is suspended at its one
 * suspension point; invokeSuspend saves the resumed value and re-enters socketTicket with this
 * object.
 */
package com.fenlator.customer.service.v3;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.fenlator.customer.service.v3.CustomerServiceV3Repository", f = "CustomerServiceV3Repository.kt", l = {118}, m = "socketTicket")
public final class SocketTicketContinuation extends ContinuationImpl {
    Object L$0;
    int label;
    Object result;
    final CustomerServiceV3Repository repository;

    public SocketTicketContinuation(CustomerServiceV3Repository repository, ContinuationImpl completion) {
        super(completion);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // The first argument is null; the resumed call works from this continuation.
        return this.repository.socketTicket(null, this);
    }
}
