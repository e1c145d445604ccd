/*
 * Lets OfflineCacheFragment.resumePrioritizedCacheIfNeeded pause and carry on later. Three Object
 * slots hold its progress.
 */
package com.fenlator.offline;

/**
 * OfflineCacheFragment.resumePrioritizedCacheIfNeeded 的协程续体。
 */
@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.fenlator.offline.OfflineCacheFragment", f = "OfflineCacheFragment.kt", l = 816, m = "resumePrioritizedCacheIfNeeded")
public final class ResumePrioritizedCacheContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    Object result;
    int label;
    Object local0;
    Object local1;
    Object local2;
    /**
     * The method is static, so the fragment is stored here and passed back in explicitly.
     */
    final OfflineCacheFragment fragment;

    public ResumePrioritizedCacheContinuation(OfflineCacheFragment fragment, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.fragment = fragment;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit makes the re-entered call continue where it stopped instead of
        // checking again from the start.
        this.label |= Integer.MIN_VALUE;
        // The two nulls are not used on resumption. Their values come from the stored slots.
        return OfflineCacheFragment.resumePrioritizedCacheIfNeeded(this.fragment, null, null, this);
    }
}
