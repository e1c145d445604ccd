package com.fenlator.mvc.account.service;

/**
 * Holds the saved state of a suspended BestEffortLogoutCoordinator.logout call between
 * resumptions.
 */
@b9.e_2(c = "com.fenlator.mvc.account.service.BestEffortLogoutCoordinator", f = "BestEffortLogoutCoordinator.kt", l = 16, m = "logout")
public final class BestEffortLogoutContinuation extends b9.c_2 {
    Object arg0;
    Object arg1;
    int label;
    Object result;
    final BestEffortLogoutCoordinator coordinator;

    public BestEffortLogoutContinuation(BestEffortLogoutCoordinator coordinator, b9.c_2 completion) {
        super(completion);
        this.coordinator = coordinator;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object file;
        this.result = result;
        // Sets the sign bit of label, then re-enters logout with this object in place of the
        // original argument.
        label |= Integer.MIN_VALUE;
        file = this.coordinator.logout(null, this);
        return file;
    }
}
