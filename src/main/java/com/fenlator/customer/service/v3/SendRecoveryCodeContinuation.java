/*
 * Records where CustomerServiceV3Repository.sendRecoveryCode paused among its two suspension
 * points, with L$0 holding a saved local; invokeSuspend takes the resumed value and calls
 * sendRecoveryCode again with this continuation.
 */
package com.fenlator.customer.service.v3;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.fenlator.customer.service.v3.CustomerServiceV3Repository", f = "CustomerServiceV3Repository.kt", l = {184, 189}, m = "sendRecoveryCode")
public final class SendRecoveryCodeContinuation extends ContinuationImpl {
    Object L$0;
    int label;
    Object result;
    final CustomerServiceV3Repository repository;

    public SendRecoveryCodeContinuation(CustomerServiceV3Repository repository, ContinuationImpl completion) {
        super(completion);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit distinguishes this resumed entry from a first call.
        this.label |= Integer.MIN_VALUE;
        return this.repository.sendRecoveryCode(null, null, this);
    }
}
