/*
 * Pause state for OfflineDownloadQueue.waitingTaskSnapshotIfSlotAvailable. invokeSuspend stores
 * the awaited result and calls the method again.
 */
package com.fenlator.offline;

/**
 * OfflineDownloadQueue.waitingTaskSnapshotIfSlotAvailable 的协程续体。
 */
@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.fenlator.offline.OfflineDownloadQueue", f = "OfflineDownloadQueue.kt", l = 360, m = "waitingTaskSnapshotIfSlotAvailable")
public final class WaitingSnapshotContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    Object result;
    int label;
    /**
     * The one value that waitingTaskSnapshotIfSlotAvailable keeps across its pause.
     */
    Object local0;
    final OfflineDownloadQueue queue;

    public WaitingSnapshotContinuation(OfflineDownloadQueue queue, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.queue = queue;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Flags label as a resumption. Without it, the call would start a new slot check instead
        // of finishing the one already underway.
        this.label |= Integer.MIN_VALUE;
        OfflineDownloadQueue owner = this.queue;
        OfflineDownloadQueue companion = OfflineDownloadQueue.INSTANCE;
        // The method takes only a continuation, so everything it needs after resuming is held on
        // this object.
        return owner.waitingTaskSnapshotIfSlotAvailable(this);
    }
}
