package com.fenlator.service

import com.fenlator.offline.OfflineAssetKey
import java.io.File

/**
 * The name FindCompleteFileContinuation uses for [CompletedAudioFileResolver]: [findCompleteFile]
 * is its [CompletedAudioFileResolver.findCompletedAudioFile].
 */
class RepositoryOfflineAudioSourceStore(
    private val resolver: CompletedAudioFileResolver = CompletedAudioFileResolver(),
) {
    suspend fun findCompleteFile(key: OfflineAssetKey): File? = resolver.findCompletedAudioFile(key)
}
