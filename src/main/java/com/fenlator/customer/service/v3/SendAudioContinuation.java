/*
 * Holds the paused state of CustomerServiceV3Repository.sendAudio across two recorded suspension
 * points, with I$0 saving an int local and L$0 to L$2 saving object locals; invokeSuspend
 * re-enters sendAudio with this continuation.
 */
package com.fenlator.customer.service.v3;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.fenlator.customer.service.v3.CustomerServiceV3Repository", f = "CustomerServiceV3Repository.kt", l = {281, 296}, m = "sendAudio")
public final class SendAudioContinuation extends ContinuationImpl {
    int I$0;
    Object L$0;
    Object L$1;
    Object L$2;
    int label;
    Object result;
    final CustomerServiceV3Repository repository;

    public SendAudioContinuation(CustomerServiceV3Repository repository, ContinuationImpl completion) {
        super(completion);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The set sign bit marks the entry as a resume.
        this.label |= Integer.MIN_VALUE;
        return this.repository.sendAudio(null, null, 0, this);
    }
}
