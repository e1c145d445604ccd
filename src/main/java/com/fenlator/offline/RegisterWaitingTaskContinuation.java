package com.fenlator.offline;

/**
 * OfflineDownloadQueue.registerWaitingTask 的协程续体。
 */
@b9.e_2(c = "com.fenlator.offline.OfflineDownloadQueue", f = "OfflineDownloadQueue.kt", l = 360, m = "registerWaitingTask")
public final class RegisterWaitingTaskContinuation extends b9.c_2 {

    Object result;
    int label;
    /**
     * Locals that registerWaitingTask keeps across its suspension; they are restored from here
     * rather than from the argument.
     */
    Object local0;
    Object local1;
    final OfflineDownloadQueue queue;

    public RegisterWaitingTaskContinuation(OfflineDownloadQueue queue, b9.c_2 completion) {
        super(completion);
        this.queue = queue;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks a resumption, not a fresh call.
        this.label |= Integer.MIN_VALUE;
        OfflineDownloadQueue owner = this.queue;
        OfflineDownloadQueue companion = OfflineDownloadQueue.INSTANCE;
        return owner.registerWaitingTask(null, this);
    }
}
