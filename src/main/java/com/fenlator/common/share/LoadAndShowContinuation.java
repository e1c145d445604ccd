/*
 * Holds the suspended state of SharePosterHelper.showSharePoster between resumptions. The L$, J$
 * and I$ fields keep its locals and label records where it stopped; invokeSuspend re-enters
 * showSharePoster with this object.
 */
package com.fenlator.common.share;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.fenlator.common.share.ContentShareComponent", f = "ContentShareComponent.kt", l = {30, 43}, m = "loadAndShow")
public final class LoadAndShowContinuation extends ContinuationImpl {
    Object L$0;
    Object L$1;
    Object L$2;
    Object L$3;
    Object L$4;
    long J$0;
    int I$0;
    int label;
    Object result;
    final SharePosterHelper this$0;

    public LoadAndShowContinuation(SharePosterHelper sharePosterHelper, Continuation<Object> continuation) {
        super(continuation);
        this.this$0 = sharePosterHelper;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit marks the call as a resumption, so showSharePoster reuses this
        // continuation and ignores the placeholder arguments.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.showSharePoster(null, 0, 0L, null, null, this);
    }
}
