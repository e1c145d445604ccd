/*
 * Passes a media item through the interceptors in order, each given a chain at the next index;
 * past the end, the item comes back unchanged.
 */
package com.fenlator.service

internal class InterceptorChain(
    val interceptors: List<PlayerInterceptor>,
    private val index: Int,
) {
    suspend fun proceed(currentPlayerItem: androidx.media3.common.MediaItem): Any? {
        if (index >= interceptors.size) return currentPlayerItem
        return interceptors[index].intercept(currentPlayerItem, InterceptorChain(interceptors, index + 1))
    }
}
