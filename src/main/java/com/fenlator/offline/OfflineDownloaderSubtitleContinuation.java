/*
 * Resumption holder for OfflineDownloader.cacheOptionalSubtitle. Five Object slots carry its
 * progress from one pause to the next.
 */
package com.fenlator.offline;

/**
 * OfflineDownloader.cacheOptionalSubtitle 的协程续体。
 */
@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.fenlator.offline.OfflineDownloader", f = "OfflineDownloader.kt", l = {362, 364}, m = "cacheOptionalSubtitle")
public final class OfflineDownloaderSubtitleContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    Object result;
    int label;
    Object local0;
    Object local1;
    Object local2;
    Object local3;
    Object local4;
    final OfflineDownloader cache;

    public OfflineDownloaderSubtitleContinuation(OfflineDownloader cache, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.cache = cache;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Only the continuation is meaningful. The null arguments are filled from the stored
        // state.
        return this.cache.cacheOptionalSubtitle(null, null, null, this);
    }
}
