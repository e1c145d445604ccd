/*
 * Tracks CustomerServiceV3Repository.sendVideo through four recorded suspension points, saving one
 * int local in I$0 and up to five object locals in L$0 to L$4; invokeSuspend resumes by calling
 * sendVideo with this continuation.
 */
package com.fenlator.customer.service.v3;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.fenlator.customer.service.v3.CustomerServiceV3Repository", f = "CustomerServiceV3Repository.kt", l = {310, 311, 331, 335}, m = "sendVideo")
public final class SendVideoContinuation extends ContinuationImpl {
    int I$0;
    Object L$0;
    Object L$1;
    Object L$2;
    Object L$3;
    Object L$4;
    int label;
    Object result;
    final CustomerServiceV3Repository repository;

    public SendVideoContinuation(CustomerServiceV3Repository repository, ContinuationImpl completion) {
        super(completion);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit in label marks this entry as a resume.
        this.label |= Integer.MIN_VALUE;
        return this.repository.sendVideo(null, null, 0, null, this);
    }
}
