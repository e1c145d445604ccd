/*
 * Keeps OfflineOpenGuard.check alive across its pauses. invokeSuspend hands the awaited result
 * back by calling check again.
 */
package com.fenlator.offline;

/**
 * OfflineOpenGuard.check 的协程续体。
 */
@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.fenlator.offline.OfflineOpenGuard", f = "OfflineOpenGuard.kt", l = {11, 14}, m = "check")
public final class OfflineOpenGuardCheckContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    Object result;
    int label;
    // A long slot that check saves before it pauses and reads back when it resumes.
    long longLocal0;
    Object local0;
    Object local1;
    final OfflineOpenGuard checker;

    public OfflineOpenGuardCheckContinuation(OfflineOpenGuard checker, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.checker = checker;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // The null first argument is not used on resumption. check reads what it needs from this
        // object.
        return this.checker.check(null, this);
    }
}
