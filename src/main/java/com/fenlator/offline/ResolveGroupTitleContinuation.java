/*
 * Keeps OfflineCacheFragment.resolveGroupTitle alive across its pauses. It has a long slot, an int
 * slot and three Object slots besides result and label.
 */
package com.fenlator.offline;

/**
 * OfflineCacheFragment.resolveGroupTitle 的协程续体。
 */
@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.fenlator.offline.OfflineCacheFragment", f = "OfflineCacheFragment.kt", l = {527, 534}, m = "resolveGroupTitle")
public final class ResolveGroupTitleContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    Object result;
    int label;
    // The long and int slots hold primitive values that resolveGroupTitle needs again after each
    // pause.
    long longLocal0;
    int intLocal0;
    Object local0;
    Object local1;
    Object local2;
    final OfflineCacheFragment fragment;

    public ResolveGroupTitleContinuation(OfflineCacheFragment fragment, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.fragment = fragment;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Marks a resumption, so resolveGroupTitle reads its saved slots instead of the zero
        // arguments.
        this.label |= Integer.MIN_VALUE;
        OfflineCacheFragment owner = this.fragment;
        int i = OfflineCacheFragment.initFlag;
        // The 0, 0L and null arguments carry nothing on resumption. The real values are in this
        // object.
        return owner.resolveGroupTitle(0, 0L, null, this);
    }
}
