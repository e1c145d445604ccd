/*
 * Holds the paused state of the static CustomerServiceNotificationCoordinator.refreshNow across
 * its three recorded suspension points, keeping up to five saved locals in L$0 to L$4;
 * invokeSuspend resumes by passing the coordinator and this object back to refreshNow.
 */
package com.fenlator.customer.service.v3;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.fenlator.customer.service.v3.CustomerServiceNotificationCoordinator", f = "CustomerServiceNotificationCoordinator.kt", l = {356, 147, 155}, m = "refreshNow")
public final class RefreshNowContinuation extends ContinuationImpl {
    Object L$0;
    Object L$1;
    Object L$2;
    Object L$3;
    Object L$4;
    int label;
    Object result;
    final CustomerServiceNotificationCoordinator helper;

    public RefreshNowContinuation(CustomerServiceNotificationCoordinator helper, ContinuationImpl completion) {
        super(completion);
        this.helper = helper;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit flags label as a resume.
        this.label |= Integer.MIN_VALUE;
        return CustomerServiceNotificationCoordinator.refreshNow(this.helper, this);
    }
}
