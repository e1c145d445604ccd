/*
 * Carries OfflineGuideManager.reportDownloadCompleted across its pauses. invokeSuspend hands the
 * awaited result back by calling the method again.
 */
package com.fenlator.offline;

/**
 * OfflineGuideManager.reportDownloadCompleted 的协程续体。
 */
@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.fenlator.offline.OfflineGuideManager", f = "OfflineGuideManager.kt", l = {105, 125}, m = "reportDownloadCompleted")
public final class ReportDownloadCompletedContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    Object result;
    int label;
    Object local0;
    // local0 and local1 hold reportDownloadCompleted's state from one pause to the next.
    Object local1;
    final OfflineGuideManager guide;

    public ReportDownloadCompletedContinuation(OfflineGuideManager guide, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.guide = guide;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Flags label so that the re-entered call reads this as a resumption and not a new report.
        this.label |= Integer.MIN_VALUE;
        // The three nulls are not used on resumption. Only this continuation carries data.
        return this.guide.reportDownloadCompleted(null, null, null, this);
    }
}
