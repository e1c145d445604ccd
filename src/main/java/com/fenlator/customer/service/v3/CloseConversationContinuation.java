/*
 * Holds the suspended state of the repository's closeConversation call between its suspension and
 * resumption, keeping one saved local.
 */
package com.fenlator.customer.service.v3;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.fenlator.customer.service.v3.CustomerServiceV3Repository", f = "CustomerServiceV3Repository.kt", l = {488}, m = "closeConversation")
public final class CloseConversationContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    Object local0;
    int label;
    Object result;
    final CustomerServiceV3Repository repository;

    public CloseConversationContinuation(CustomerServiceV3Repository repository, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting label's sign bit tells closeConversation that this is a resume, so it reads
        // local0 and result instead of the null argument.
        this.label |= 0x80000000;
        return repository.closeConversation(null, this);
    }
}
