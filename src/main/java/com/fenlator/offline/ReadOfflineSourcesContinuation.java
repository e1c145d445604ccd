/*
 * Pause state for OfflineCacheFragment.readOfflineSources. invokeSuspend stores what the awaited
 * read produced, then calls the method again.
 */
package com.fenlator.offline;

/**
 * OfflineCacheFragment.readOfflineSources 的协程续体。
 */
@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.fenlator.offline.OfflineCacheFragment", f = "OfflineCacheFragment.kt", l = 860, m = "readOfflineSources")
public final class ReadOfflineSourcesContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    Object result;
    int label;
    /**
     * The fragment whose readOfflineSources is resumed. It is fixed for the whole life of this
     * continuation.
     */
    final OfflineCacheFragment fragment;

    public ReadOfflineSourcesContinuation(OfflineCacheFragment fragment, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.fragment = fragment;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit of label so readOfflineSources treats the call as a continuation of
        // the earlier one.
        this.label |= Integer.MIN_VALUE;
        OfflineCacheFragment owner = this.fragment;
        int i = OfflineCacheFragment.initFlag;
        // The null argument is not used after resuming. This object supplies the state.
        return owner.readOfflineSources(null, this);
    }
}
