/*
 * A player interceptor that can look up a complete local file for a song in a suspending call, and
 * can later be told to release that song.
 */
package com.fenlator.service;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import androidx.media3.common.MediaItem;
import kotlin.coroutines.Continuation;

public interface OfflineAudioSourceStore extends PlayerInterceptor {

    Object findCompleteFile(MediaItem song,
                            InterceptorChain interceptorChain,
                            Continuation<? super Object> continuation);

    void release(MediaItem song);
}
