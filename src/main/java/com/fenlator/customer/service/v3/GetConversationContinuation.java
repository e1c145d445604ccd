package com.fenlator.customer.service.v3;

/**
 * Holds getConversation's state across its single suspension. local0 keeps one local alive while
 * it is suspended.
 */
@b9.e_2(c = "com.fenlator.customer.service.v3.CustomerServiceV3Repository", f = "CustomerServiceV3Repository.kt", l = {149}, m = "getConversation")
public final class GetConversationContinuation extends b9.c_2 {
    Object local0;
    int label;
    Object result;
    final CustomerServiceRepository repository;

    public GetConversationContinuation(CustomerServiceRepository repository, b9.c_2 continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit marks a resumption, so the callee continues from label.
        this.label |= 0x80000000;
        return repository.fetchTicketDetail(null, this);
    }
}
