/*
 * Hands a song to the first interceptor together with a chain positioned at index 1; an empty list
 * returns the song itself.
 */
package com.fenlator.service

internal class PlayerInterceptorChain(
    private val interceptors: List<PlayerInterceptor> = listOf(
        MediaItemResolver(),
        NeteasePlaybackUrlInterceptor(),
    ),
) {
    suspend fun proceed(song: androidx.media3.common.MediaItem): Any? {
        return interceptors
            .ifEmpty { return song }
            .let { it[0].intercept(song, InterceptorChain(it, 1)) }
    }
}
