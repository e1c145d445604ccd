package com.fenlator.customer.service.v3;

/**
 * Holds bootstrap's state across its two suspension points. local0 to local2 keep its locals alive
 * while it is suspended.
 */
@b9.e_2(c = "com.fenlator.customer.service.v3.CustomerServiceV3Repository", f = "CustomerServiceV3Repository.kt", l = {60, 71}, m = "bootstrap")
public final class BootstrapContinuation extends b9.c_2 {
    Object local0;
    Object local1;
    Object local2;
    int label;
    Object result;
    final CustomerServiceRepository repository;

    public BootstrapContinuation(CustomerServiceRepository repository, b9.c_2 continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit marks a resumption, so the callee continues from label instead of starting
        // over.
        this.label |= 0x80000000;
        return repository.createVisitorSession(null, null, null, null, this);
    }
}
