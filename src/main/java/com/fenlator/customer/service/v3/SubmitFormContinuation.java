/*
 * Carries CustomerServiceV3Repository.submitForm through three recorded suspension points, saving
 * up to eleven object locals in L$0 to L$10 and the step in label; invokeSuspend stores the
 * resumed value and calls submitForm again with this object.
 */
package com.fenlator.customer.service.v3;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.fenlator.customer.service.v3.CustomerServiceV3Repository", f = "CustomerServiceV3Repository.kt", l = {534, 539, 551}, m = "submitForm")
public final class SubmitFormContinuation extends ContinuationImpl {
    Object L$0;
    Object L$1;
    Object L$10;
    Object L$2;
    Object L$3;
    Object L$4;
    Object L$5;
    Object L$6;
    Object L$7;
    Object L$8;
    Object L$9;
    int label;
    Object result;
    final CustomerServiceV3Repository repository;

    public SubmitFormContinuation(CustomerServiceV3Repository repository, ContinuationImpl completion) {
        super(completion);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // All four regular arguments are null; only this object carries the call's state.
        return this.repository.submitForm(null, null, null, null, this);
    }
}
