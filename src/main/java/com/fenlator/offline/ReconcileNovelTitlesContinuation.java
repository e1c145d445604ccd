/*
 * Lets OfflineCacheFragment.reconcileNovelTaskTitles pause and carry on later. Six Object slots
 * carry its data from one pause to the next.
 */
package com.fenlator.offline;

/**
 * OfflineCacheFragment.reconcileNovelTaskTitles 的协程续体。
 */
@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.fenlator.offline.OfflineCacheFragment", f = "OfflineCacheFragment.kt", l = 1147, m = "reconcileNovelTaskTitles")
public final class ReconcileNovelTitlesContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    Object result;
    int label;
    Object local0;
    Object local1;
    Object local2;
    Object local3;
    Object local4;
    Object local5;
    /**
     * reconcileNovelTaskTitles is static, so the fragment is stored here and passed back in as an
     * argument.
     */
    final OfflineCacheFragment fragment;

    public ReconcileNovelTitlesContinuation(OfflineCacheFragment fragment, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.fragment = fragment;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Marks the coming call as a resumption, so the saved slots are used instead of the
        // arguments.
        this.label |= Integer.MIN_VALUE;
        // Only the fragment and this continuation matter here. The null in the middle is not used
        // on resumption.
        return OfflineCacheFragment.reconcileNovelTaskTitles(this.fragment, null, this);
    }
}
