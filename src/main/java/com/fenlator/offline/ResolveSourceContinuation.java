/*
 * Pause state for DramaOfflineCacheHelper.resolveSource. Apart from result and label it saves
 * nothing, so its one pause needs no other slots.
 */
package com.fenlator.offline;

/**
 * DramaOfflineCacheHelper.resolveSource 的协程续体。
 */
@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.fenlator.offline.DramaOfflineCacheHelper", f = "DramaOfflineCacheHelper.kt", l = 221, m = "resolveSource")
public final class ResolveSourceContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    Object result;
    int label;
    /**
     * The helper instance that the resumed resolveSource call is made on.
     */
    final DramaOfflineCacheHelper helper;

    public ResolveSourceContinuation(DramaOfflineCacheHelper helper, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.helper = helper;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit tells resolveSource that it is being resumed.
        this.label |= Integer.MIN_VALUE;
        // Neither the null nor the false is used after resuming.
        return this.helper.resolveSource(null, false, this);
    }
}
