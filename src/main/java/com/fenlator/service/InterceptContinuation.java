/*
 * Carries the suspended state of NeteasePlaybackUrlInterceptor.intercept: two saved values outlive
 * each pause, label records the resume point, and result receives the awaited outcome.
 */
package com.fenlator.service;

import coroutines.ContinuationImpl;
import coroutines.DebugMetadata;

@DebugMetadata(c = "com.fenlator.service.NeteasePlaybackUrlInterceptor", m = "intercept", f = "NeteasePlaybackUrlInterceptor.kt", l = {32, 33, 35, 50})
public final class InterceptContinuation extends ContinuationImpl {
    Object savedValue0;
    Object savedValue1;
    int label;
    Object result;
    final NeteasePlaybackUrlInterceptor owner;

    public InterceptContinuation(NeteasePlaybackUrlInterceptor owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final java.lang.Object invokeSuspend(java.lang.Object $result) {
        result = $result;
        label = label | Integer.MIN_VALUE;
        // Re-enters intercept with this object so it continues where it stopped.
        return owner.intercept(null, null, this);
    }
}
