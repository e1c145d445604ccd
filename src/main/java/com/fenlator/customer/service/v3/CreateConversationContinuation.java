package com.fenlator.customer.service.v3;

/**
 * Holds createConversation's state across its single suspension. local0 keeps one local alive
 * while it is suspended.
 */
@b9.e_2(c = "com.fenlator.customer.service.v3.CustomerServiceV3Repository", f = "CustomerServiceV3Repository.kt", l = {102}, m = "createConversation")
public final class CreateConversationContinuation extends b9.c_2 {
    Object local0;
    int label;
    Object result;
    final CustomerServiceRepository repository;

    public CreateConversationContinuation(CustomerServiceRepository repository, b9.c_2 continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit marks a resumption, so the callee continues from label.
        this.label |= 0x80000000;
        return repository.sendFormMessage(null, null, null, this);
    }
}
