/*
 * Carries CustomerServiceV3Repository.sendImages through its two recorded suspension points,
 * keeping five saved locals in L$0 to L$4 and the step in label; invokeSuspend stores the resumed
 * value and calls sendImages again.
 */
package com.fenlator.customer.service.v3;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.fenlator.customer.service.v3.CustomerServiceV3Repository", f = "CustomerServiceV3Repository.kt", l = {268, 276}, m = "sendImages")
public final class SendImagesContinuation extends ContinuationImpl {
    Object L$0;
    Object L$1;
    Object L$2;
    Object L$3;
    Object L$4;
    int label;
    Object result;
    final CustomerServiceV3Repository repository;

    public SendImagesContinuation(CustomerServiceV3Repository repository, ContinuationImpl completion) {
        super(completion);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Both regular arguments are null, so the resumed call draws only on this object.
        return this.repository.sendImages(null, null, this);
    }
}
