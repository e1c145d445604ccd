/*
 * Saves a text asset as one queue step, passing the key, title, file name and content to the
 * repository and returning its result.
 */
package com.fenlator.offline

internal class TextAssetSaveStep(
    private val repository: OfflineRepository,
    private val key: OfflineAssetKey,
    private val title: String,
    private val textAsset: OfflineTextAsset
) {
    suspend operator fun invoke(): OfflineDownloadResult {
        return repository.saveTextAsset(
            key = key,
            title = title,
            fileName = textAsset.fileName,
            content = textAsset.content
        )
    }
}
