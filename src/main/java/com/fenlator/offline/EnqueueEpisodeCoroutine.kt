/*
 * Declares an internal suspend function that takes an OfflineDownloadResult and has an empty body.
 */
package com.fenlator.offline

internal suspend fun enqueueEpisodeCoroutine(result: OfflineDownloadResult) {}
