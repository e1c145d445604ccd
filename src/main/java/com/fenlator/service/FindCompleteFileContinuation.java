/*
 * Saves the suspended state of RepositoryOfflineAudioSourceStore.findCompleteFile so it can
 * resume; the annotation lists two suspension points, and L$0 and L$1 hold objects kept across
 * them.
 */
package com.fenlator.service;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.fenlator.service.RepositoryOfflineAudioSourceStore", f = "OfflineAudioPlaybackSource.kt", l = {110, 111}, m = "findCompleteFile")
public final class FindCompleteFileContinuation extends ContinuationImpl {
    Object L$0;
    Object L$1;
    int label;
    Object result;
    final RepositoryOfflineAudioSourceStore this$0;

    public FindCompleteFileContinuation(RepositoryOfflineAudioSourceStore store, ContinuationImpl completion) {
        super(completion);
        this.this$0 = store;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit marks label as a resumption, so findCompleteFile reuses this object
        // instead of making a new one.
        this.label |= Integer.MIN_VALUE;
        return this$0.findCompleteFile(null, this);
    }
}
