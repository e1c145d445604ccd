package com.fenlator.storage

import androidx.media3.common.MediaItem
import kotlinx.coroutines.CoroutineScope
import top.lanrolia.common.AppContainer
import java.io.File

/**
 * Writes a fetched subtitle, as LRC text, to the cache folder under a name taken from the item's
 * media id, and gives the file; the player then loads it from disk. Run it on the IO dispatcher.
 */
class LrcCacheWriter(
    private val song: MediaItem,
    private val lrcText: String,
) : suspend (CoroutineScope) -> File {
    /** The player's form, with a continuation that is not used. */
    constructor(song: MediaItem, lrcText: String, completion: kotlin.coroutines.Continuation<*>?) : this(song, lrcText)

    override suspend fun invoke(scope: CoroutineScope): File {
        val dir = File(AppContainer.getApplication().cacheDir, "lrc").apply { mkdirs() }
        val name = song.mediaId.replace(Regex("[^A-Za-z0-9_-]"), "_")
        return File(dir, "$name.lrc").apply { writeText(lrcText) }
    }
}
