/*
 * Lets OfflineDownloadQueue.releaseDownloadSlot pause and carry on later. It keeps one Object slot
 * along with result and label.
 */
package com.fenlator.offline;

/**
 * OfflineDownloadQueue.releaseDownloadSlot 的协程续体。
 */
@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.fenlator.offline.OfflineDownloadQueue", f = "OfflineDownloadQueue.kt", l = 360, m = "releaseDownloadSlot")
public final class ReleaseDownloadSlotContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    Object result;
    int label;
    Object local0;
    /**
     * The queue whose releaseDownloadSlot is resumed. It is set once, at construction.
     */
    final OfflineDownloadQueue queue;

    public ReleaseDownloadSlotContinuation(OfflineDownloadQueue queue, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.queue = queue;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the resume flag so releaseDownloadSlot continues its saved progress instead of
        // releasing a slot a second time.
        this.label |= Integer.MIN_VALUE;
        OfflineDownloadQueue owner = this.queue;
        OfflineDownloadQueue companion = OfflineDownloadQueue.INSTANCE;
        // releaseDownloadSlot takes no data arguments, so this continuation is all it gets.
        return owner.releaseDownloadSlot(this);
    }
}
