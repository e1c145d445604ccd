/*
 * Saves the suspended state of ReportProcessorImpl.report over two listed suspension points; the
 * float and three long slots match the float and three long parameters of report.
 */
package com.fenlator.service.report;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.fenlator.service.report.ReportProcessorImpl", f = "ReportProcessorImpl.kt", l = {71, 77}, m = "report")
public final class ReportContinuation extends ContinuationImpl {
    float F$0;
    long J$0;
    long J$1;
    long J$2;
    Object L$0;
    Object L$1;
    Object L$2;
    int label;
    Object result;
    final ReportProcessorImpl this$0;

    public ReportContinuation(ReportProcessorImpl processor, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = processor;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // With the sign bit set, report resumes from label and takes its values from these slots
        // rather than the zero arguments.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.report(0L, 0L, 0L, 0.0f, null, null, this);
    }
}
