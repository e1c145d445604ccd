/*
 * Keeps DramaOfflineCacheHelper.enqueueEpisode alive across its pauses. It has the most saved
 * slots of these continuations: nine Object fields, two booleans and an int.
 */
package com.fenlator.offline;

/**
 * DramaOfflineCacheHelper.enqueueEpisode 的协程续体。
 */
@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.fenlator.offline.DramaOfflineCacheHelper", f = "DramaOfflineCacheHelper.kt", l = {91, 104, 124}, m = "enqueueEpisode")
public final class EnqueueEpisodeContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    Object result;
    int label;
    Object local0;
    Object local1;
    Object local2;
    Object local3;
    Object local4;
    Object local5;
    Object local6;
    Object local7;
    Object local8;
    // The boolean and int slots hold primitive values that enqueueEpisode stores before a pause
    // and reads back after it.
    boolean boolLocal0;
    boolean boolLocal1;
    int intLocal0;
    // The receiver used for the resumed call. It is fixed at construction and never changes.
    final DramaOfflineCacheHelper helper;

    public EnqueueEpisodeContinuation(DramaOfflineCacheHelper helper, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.helper = helper;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit on label marks this call as a resumption, so enqueueEpisode continues where
        // it stopped rather than starting over.
        this.label |= Integer.MIN_VALUE;
        // All the nulls and the three false flags are ignored on resumption. The real values come
        // from the saved slots.
        return this.helper.enqueueEpisode(null, null, null, null, false, false, false, null, this);
    }
}
