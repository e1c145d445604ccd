/*
 * Fetches lyric text from a URL, detects its format, parses it into lines and rebuilds LRC text,
 * writes that text to a local file on the IO dispatcher, then loads the file's path into the
 * activity.
 */
package com.fenlator.main.playing

import android.util.Log
import com.fenlator.storage.LrcCacheWriter
import androidx.media3.common.MediaItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Downloads a remote lyric/subtitle file, parses it, rewrites it to an
 * app-managed LRC file, and loads the resulting local path into the
 * playing screen.
 */
class RemoteLrcLoader(
    private val activity: PlayingActivity,
    private val url: String,
    private val song: MediaItem,
) {
    suspend fun load() {
        try {
            val rawContent = PlayingActivity.loadSubtitleText(activity, url)
            val format = SubtitleFormatDetector.detectFormat(url, rawContent)
            // An unknown format is rejected by throwing, so it shares the catch block's error
            // display.
            if (format == SubtitleFormat.UNKNOWN) {
                throw IllegalArgumentException("Unsupported lyric format")
            }
            val lines = PlayingActivity.parseLyrics(activity, rawContent, format)
            val localText = PlayingActivity.buildLrcText(activity, lines)
            val localPath = withContext(Dispatchers.IO, LrcCacheWriter(song, localText))
            activity.loadLrcFile(localPath.path)
        } catch (throwable: Throwable) {
            // A failure from any step is logged and shown in the lyric label instead of
            // propagating.
            Log.e(activity.tag, "Download remote lyric failed", throwable)
            val errorMessage = throwable.message.orEmpty()
            val errorText = activity.getString(2131953653, errorMessage)
            activity.setLrcLabel(errorText)
        }
    }
}
