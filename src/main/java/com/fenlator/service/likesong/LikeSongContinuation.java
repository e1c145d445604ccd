/*
 * Saves the suspended state of LikeSongProcessorImpl.like over its three listed suspension points,
 * with J$0 for a long, Z$0 for a boolean and three object slots.
 */
package com.fenlator.service.likesong;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.fenlator.service.likesong.LikeSongProcessorImpl", f = "LikeSongProcessorImpl.kt", l = {73, 74, 80}, m = "like")
public final class LikeSongContinuation extends ContinuationImpl {
    long J$0;
    Object L$0;
    Object L$1;
    Object L$2;
    boolean Z$0;
    int label;
    Object result;
    final LikeSongProcessorImpl this$0;

    public LikeSongContinuation(LikeSongProcessorImpl processor, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = processor;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit tells like to resume from label using this object, the stored result and
        // its slots.
        this.label |= Integer.MIN_VALUE;
        return this$0.like(null, 0L, this);
    }
}
