/*
 * Resumption holder for OfflineDownloadQueue.removeWaitingTask. It keeps two Object slots between
 * pauses.
 */
package com.fenlator.offline;

/**
 * OfflineDownloadQueue.removeWaitingTask 的协程续体。
 */
@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.fenlator.offline.OfflineDownloadQueue", f = "OfflineDownloadQueue.kt", l = 360, m = "removeWaitingTask")
public final class RemoveWaitingTaskContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    Object result;
    int label;
    Object local0;
    Object local1;
    /**
     * removeWaitingTask is static, so the queue is kept here and passed back in as its first
     * argument.
     */
    final OfflineDownloadQueue queue;

    public RemoveWaitingTaskContinuation(OfflineDownloadQueue queue, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.queue = queue;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks the coming call as a resumption of the one already underway.
        this.label |= Integer.MIN_VALUE;
        // The null task argument is not used after resuming. The stored slots supply it.
        return OfflineDownloadQueue.removeWaitingTask(this.queue, null, this);
    }
}
