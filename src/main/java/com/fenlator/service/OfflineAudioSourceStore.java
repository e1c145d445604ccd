package com.fenlator.service;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import media.Song;

public interface OfflineAudioSourceStore extends PlayerInterceptor {

    /**
     * Returns the result directly, or the suspension marker, in which case the result arrives
     * through the continuation.
     */
    Object findCompleteFile(Song song,
                            InterceptorChain interceptorChain,
                            ContinuationImpl continuation);

    void release(Song song);
}
