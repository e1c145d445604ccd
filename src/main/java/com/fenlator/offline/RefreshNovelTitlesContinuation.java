/*
 * Resumes OfflineCacheFragment.refreshNovelWorkTitles after its pause. It keeps a long slot and
 * three Object slots along with result and label.
 */
package com.fenlator.offline;

/**
 * OfflineCacheFragment.refreshNovelWorkTitles 的协程续体。
 */
@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.fenlator.offline.OfflineCacheFragment", f = "OfflineCacheFragment.kt", l = 1126, m = "refreshNovelWorkTitles")
public final class RefreshNovelTitlesContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    Object result;
    int label;
    /**
     * A primitive long that refreshNovelWorkTitles saves before it pauses.
     */
    long longLocal0;
    Object local0;
    Object local1;
    Object local2;
    final OfflineCacheFragment fragment;

    public RefreshNovelTitlesContinuation(OfflineCacheFragment fragment, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.fragment = fragment;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The flagged label tells the static method to resume rather than begin again.
        this.label |= Integer.MIN_VALUE;
        // The fragment is passed in explicitly because the method is static. Its null parameter
        // gets its value from the stored state.
        return OfflineCacheFragment.refreshNovelWorkTitles(this.fragment, null, this);
    }
}
