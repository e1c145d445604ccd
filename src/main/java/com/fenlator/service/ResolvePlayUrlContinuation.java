/*
 * Carries the suspended state of NeteasePlaybackUrlInterceptor.resolvePlayUrl: four object slots
 * keep its values across each pause, label records where it stopped, and result receives the
 * awaited outcome.
 */
package com.fenlator.service;

import coroutines.ContinuationImpl;
import coroutines.DebugMetadata;

@DebugMetadata(c = "com.fenlator.service.NeteasePlaybackUrlInterceptor", m = "resolvePlayUrl", f = "NeteasePlaybackUrlInterceptor.kt", l = {176, 76})
public final class ResolvePlayUrlContinuation extends ContinuationImpl {
    Object savedValue0;
    Object savedValue1;
    Object savedValue2;
    Object savedValue3;
    int label;
    Object result;
    final NeteasePlaybackUrlInterceptor owner;

    public ResolvePlayUrlContinuation(NeteasePlaybackUrlInterceptor owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final java.lang.Object invokeSuspend(java.lang.Object $result) {
        result = $result;
        // OR-ing in the sign bit leaves the resume point in the low bits; label 1 becomes
        // -2147483647.
        label = label | Integer.MIN_VALUE;
        return owner.resolvePlayUrl(null, this);
    }
}
