/*
 * Carries the suspended state of NeteasePlaybackUrlInterceptor.fetchPlayUrl: three ints, a long
 * and one object are kept across its pauses, label marks where it stopped, and result holds the
 * awaited outcome.
 */
package com.fenlator.service;

import coroutines.ContinuationImpl;
import coroutines.DebugMetadata;

@DebugMetadata(c = "com.fenlator.service.NeteasePlaybackUrlInterceptor", m = "fetchPlayUrl", f = "NeteasePlaybackUrlInterceptor.kt", l = {171, 119})
public final class FetchPlayUrlContinuation extends ContinuationImpl {
    int savedInt0;
    int savedInt1;
    int savedInt2;
    long savedLong0;
    Object savedValue0;
    int label;
    Object result;
    final NeteasePlaybackUrlInterceptor owner;

    public FetchPlayUrlContinuation(NeteasePlaybackUrlInterceptor owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final java.lang.Object invokeSuspend(java.lang.Object $result) {
        result = $result;
        // The sign bit keeps the resume point in the low bits; label 1 becomes -2147483647.
        label = label | Integer.MIN_VALUE;
        return owner.fetchPlayUrl(null, this);
    }
}
