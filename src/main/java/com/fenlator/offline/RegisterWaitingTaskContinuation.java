/*
 * Pause state for OfflineDownloadQueue.registerWaitingTask. invokeSuspend records the awaited
 * result, flags label and calls the method again on the stored queue.
 */
package com.fenlator.offline;

/**
 * OfflineDownloadQueue.registerWaitingTask 的协程续体。
 */
@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.fenlator.offline.OfflineDownloadQueue", f = "OfflineDownloadQueue.kt", l = 360, m = "registerWaitingTask")
public final class RegisterWaitingTaskContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    Object result;
    int label;
    Object local0;
    /**
     * local0 and local1 are the two values that registerWaitingTask keeps across its pause.
     */
    Object local1;
    final OfflineDownloadQueue queue;

    public RegisterWaitingTaskContinuation(OfflineDownloadQueue queue, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.queue = queue;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Without this sign bit, registerWaitingTask would take the null argument as a new task to
        // register.
        this.label |= Integer.MIN_VALUE;
        OfflineDownloadQueue owner = this.queue;
        OfflineDownloadQueue companion = OfflineDownloadQueue.INSTANCE;
        // The null task argument is not used on resumption. The real one is read from this object.
        return owner.registerWaitingTask(null, this);
    }
}
