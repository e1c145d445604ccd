/*
 * Carries OfflineDownloadQueue.withDownloadSlot across its pauses. Two Object slots hold its state
 * between them.
 */
package com.fenlator.offline;

/**
 * OfflineDownloadQueue.withDownloadSlot 的协程续体。
 */
@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.fenlator.offline.OfflineDownloadQueue", f = "OfflineDownloadQueue.kt", l = {266, 268, 270, 270}, m = "withDownloadSlot")
public final class WithDownloadSlotContinuation<T> extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    Object result;
    int label;
    Object local0;
    Object local1;
    // withDownloadSlot is static, so the queue is stored here and passed back in explicitly.
    final OfflineDownloadQueue queue;

    public WithDownloadSlotContinuation(OfflineDownloadQueue queue, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.queue = queue;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit of label makes withDownloadSlot continue its earlier run instead of
        // asking for a new slot.
        this.label |= Integer.MIN_VALUE;
        // The three null arguments are not used on resumption. This continuation supplies the
        // state.
        return OfflineDownloadQueue.withDownloadSlot(this.queue, null, null, null, this);
    }
}
