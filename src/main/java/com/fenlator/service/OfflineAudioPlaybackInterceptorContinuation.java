/*
 * Carries the suspended state of OfflineAudioPlaybackInterceptor.intercept across its pauses: five
 * object slots keep its values, label marks where it stopped, and result receives what each
 * awaited call produced.
 */
package com.fenlator.service;

import coroutines.ContinuationImpl;
import coroutines.DebugMetadata;

@DebugMetadata(c = "com.fenlator.service.OfflineAudioPlaybackInterceptor", m = "intercept", f = "OfflineAudioPlaybackSource.kt", l = {152, 156, 161, 168, 172, 180})
public final class OfflineAudioPlaybackInterceptorContinuation extends ContinuationImpl {
    Object savedValue0;
    Object savedValue1;
    Object savedValue2;
    Object savedValue3;
    Object savedValue4;
    int label;
    Object result;
    final OfflineAudioPlaybackInterceptor owner;

    public OfflineAudioPlaybackInterceptorContinuation(OfflineAudioPlaybackInterceptor owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final java.lang.Object invokeSuspend(java.lang.Object $result) {
        result = $result;
        // OR-ing in the sign bit leaves the resume point in the low bits; label 5 becomes
        // -2147483643.
        label = label | Integer.MIN_VALUE;
        return owner.intercept(null, null, this);
    }
}
