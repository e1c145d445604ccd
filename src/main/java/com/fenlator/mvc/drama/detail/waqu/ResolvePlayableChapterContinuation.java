/*
 * Keeps the state of WaquV2DramaDetailActivity.resolvePlayableChapter across suspension, with two
 * object locals, and resumes it through the static entry point.
 */
package com.fenlator.mvc.drama.detail.waqu;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.fenlator.mvc.drama.detail.waqu.WaquV2DramaDetailActivity", f = "WaquV2DramaDetailActivity.kt", l = 469, m = "resolvePlayableChapter")
public final class ResolvePlayableChapterContinuation extends ContinuationImpl {
    Object L$0;
    Object L$1;
    int label;
    Object result;
    final WaquV2DramaDetailActivity this$0;

    public ResolvePlayableChapterContinuation(WaquV2DramaDetailActivity activity, ContinuationImpl cont) {
        super(cont);
        this.this$0 = activity;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= 0x80000000;
        // The static method takes the activity explicitly, together with this continuation to
        // resume from.
        return WaquV2DramaDetailActivity.resolvePlayableChapter(this.this$0, null, this);
    }
}
