/*
 * Runs one asset download: the cache's request check comes first, and only when it reports no
 * error does the download coroutine run on the IO dispatcher.
 */
package com.fenlator.offline

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class AssetDownloadStep(
    private val key: OfflineAssetKey,
    private val downloader: OfflineAssetCache,
    private val title: String,
    private val coverUrl: String,
    private val sources: List<OfflineSourceAsset>
) {
    suspend operator fun invoke(): OfflineDownloadResult {
        val validationError = downloader.validateRequest(key, sources)
        if (validationError != null) {
            // A non-null check message ends the step with a failed result that carries that
            // message.
            return OfflineDownloadResult(false, errorMessage = validationError)
        }
        return withContext(Dispatchers.IO) {
            DownloadAssetsCoroutine(key, sources, downloader, title, coverUrl).run()
        }
    }
}
