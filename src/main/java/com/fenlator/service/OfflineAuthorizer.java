/*
 * Suspending check of an offline asset key, answering with a Boolean through the continuation.
 */
package com.fenlator.service;

import com.fenlator.offline.OfflineAssetKey;

import kotlin.coroutines.Continuation;

public interface OfflineAuthorizer {
   Object authorize(OfflineAssetKey key, Continuation<? super Boolean> continuation);
}
