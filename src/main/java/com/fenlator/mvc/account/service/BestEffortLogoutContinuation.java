/*
 * Holds the paused state of BestEffortLogoutCoordinator.logout so the call can pick up where it
 * stopped. invokeSuspend stores the value it was resumed with, marks label, and calls logout again
 * with this object, which continues from the saved label and fields.
 */
package com.fenlator.mvc.account.service;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.fenlator.mvc.account.service.BestEffortLogoutCoordinator", f = "BestEffortLogoutCoordinator.kt", l = 16, m = "logout")
public final class BestEffortLogoutContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    Object arg0;
    Object arg1;
    int label;
    Object result;
    final BestEffortLogoutCoordinator coordinator;

    public BestEffortLogoutContinuation(BestEffortLogoutCoordinator coordinator, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.coordinator = coordinator;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object file;
        this.result = result;
        // Setting the sign bit tells logout that this object is resuming, so logout reuses it
        // instead of creating a new continuation.
        label |= Integer.MIN_VALUE;
        file = this.coordinator.logout(null, this);
        return file;
    }
}
