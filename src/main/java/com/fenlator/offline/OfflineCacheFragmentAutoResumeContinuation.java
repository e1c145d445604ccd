/*
 * Pause state for OfflineCacheFragment.autoResumeActiveTasks. invokeSuspend stores the awaited
 * result and hands control back to that function.
 */
package com.fenlator.offline;

/**
 * OfflineCacheFragment.autoResumeActiveTasks 的协程续体。
 */
@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.fenlator.offline.OfflineCacheFragment", f = "OfflineCacheFragment.kt", l = 846, m = "autoResumeActiveTasks")
public final class OfflineCacheFragmentAutoResumeContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    Object result;
    int label;
    Object local0;
    Object local1;
    Object local2;
    Object local3;
    /**
     * autoResumeActiveTasks is static, so it has no implicit receiver. The fragment is kept here
     * and passed back in explicitly.
     */
    final OfflineCacheFragment fragment;

    public OfflineCacheFragmentAutoResumeContinuation(OfflineCacheFragment fragment, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.fragment = fragment;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // The fragment is the first argument and the null stands for the function's other
        // parameter. Its true value is kept in the local slots.
        return OfflineCacheFragment.autoResumeActiveTasks(this.fragment, null, this);
    }
}
