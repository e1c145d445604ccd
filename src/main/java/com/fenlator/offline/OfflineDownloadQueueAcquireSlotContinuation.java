/*
 * Carries OfflineDownloadQueue.acquireDownloadSlot across its pauses. Of these queue continuations
 * it has the most pause points, and it keeps five Object slots.
 */
package com.fenlator.offline;

/**
 * OfflineDownloadQueue.acquireDownloadSlot 的协程续体。
 */
@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.fenlator.offline.OfflineDownloadQueue", f = "OfflineDownloadQueue.kt", l = {275, 277, 279, 366, 300}, m = "acquireDownloadSlot")
public final class OfflineDownloadQueueAcquireSlotContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    Object result;
    int label;
    Object local0;
    Object local1;
    Object local2;
    Object local3;
    Object local4;
    // The queue whose acquireDownloadSlot is called again. It is set once, at construction.
    final OfflineDownloadQueue queue;

    public OfflineDownloadQueueAcquireSlotContinuation(OfflineDownloadQueue queue, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.queue = queue;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Flags label so the re-entered acquireDownloadSlot picks up from its saved progress
        // rather than trying again from the start.
        this.label |= Integer.MIN_VALUE;
        OfflineDownloadQueue owner = this.queue;
        OfflineDownloadQueue companion = OfflineDownloadQueue.INSTANCE;
        // Both data arguments are null. Once resumed, the method takes everything from this
        // continuation.
        return owner.acquireDownloadSlot(null, null, this);
    }
}
