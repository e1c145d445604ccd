/*
 * Holds the suspended state of the repository's bootstrap call so it can resume where it stopped;
 * the annotation links this object to that function for debug tooling.
 */
package com.fenlator.customer.service.v3;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.fenlator.customer.service.v3.CustomerServiceV3Repository", f = "CustomerServiceV3Repository.kt", l = {60, 71}, m = "bootstrap")
public final class BootstrapContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    Object local0;
    Object local1;
    Object local2;
    int label;
    Object result;
    final CustomerServiceV3Repository repository;

    public BootstrapContinuation(CustomerServiceV3Repository repository, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= 0x80000000;
        // On resume, bootstrap reads its saved values from local0 to local2, label and result
        // rather than from these null arguments.
        return repository.bootstrap(null, null, null, null, this);
    }
}
