/*
 * Resumption holder for OfflineDownloadQueue.markWaitingForWifiIfNeeded. Apart from result and
 * label it saves nothing.
 */
package com.fenlator.offline;

/**
 * OfflineDownloadQueue.markWaitingForWifiIfNeeded 的协程续体。
 */
@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.fenlator.offline.OfflineDownloadQueue", f = "OfflineDownloadQueue.kt", l = 239, m = "markWaitingForWifiIfNeeded")
public final class WifiWaitingContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    Object result;
    int label;
    /**
     * The method is static, so the queue is kept here and passed back in as its first argument.
     */
    final OfflineDownloadQueue queue;

    public WifiWaitingContinuation(OfflineDownloadQueue queue, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.queue = queue;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks a resumption of the call already underway.
        this.label |= Integer.MIN_VALUE;
        // The nulls and the 0 are not used after resuming.
        return OfflineDownloadQueue.markWaitingForWifiIfNeeded(this.queue, null, null, null, 0, null, this);
    }
}
