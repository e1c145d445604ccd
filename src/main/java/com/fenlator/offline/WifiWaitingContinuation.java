package com.fenlator.offline;

/**
 * OfflineDownloadQueue.markWaitingForWifiIfNeeded 的协程续体。
 */
@b9.e_2(c = "com.fenlator.offline.OfflineDownloadQueue", f = "OfflineDownloadQueue.kt", l = 239, m = "markWaitingForWifiIfNeeded")
public final class WifiWaitingContinuation extends b9.c_2 {

    Object result;
    int label;
    final OfflineDownloadQueue queue;

    public WifiWaitingContinuation(OfflineDownloadQueue queue, b9.c_2 completion) {
        super(completion);
        this.queue = queue;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks a resumption of markWaitingForWifiIfNeeded.
        this.label |= Integer.MIN_VALUE;
        // The method is static, so queue goes in explicitly as its first argument.
        return OfflineDownloadQueue.markWaitingForWifiIfNeeded(this.queue, null, null, null, 0, null, this);
    }
}
