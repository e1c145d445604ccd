package com.fenlator.mvc.feed.home.itembinder

import android.util.Log
import androidx.media3.common.MediaItem
import com.fenlator.R
import com.fenlator.databinding.ItemFeedBinding
import com.fenlator.main.playing.PlayingActivity
import com.fenlator.main.playing.SubtitleFormat
import com.fenlator.main.playing.SubtitleFormatDetector
import com.fenlator.storage.LrcCacheWriter
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Loads the lyrics at [url] (a file on the device, else downloaded with [LrcDownloader]) into the
 * feed row of [song]: LRC text is cached as a file ([LrcCacheWriter]) and the row loads that file.
 * Other formats and failed loads show the failure in the row's lyric view.
 */
class RemoteLyricsCoroutine(
    private val binder: FeedItemBinder,
    private val url: String,
    private val song: MediaItem,
    private val binding: ItemFeedBinding,
) {
    suspend fun run() {
        try {
            val text = withContext(Dispatchers.IO) {
                PlayingActivity.toFile(url)?.readText() ?: LrcDownloader(url).run()
            }
            if (SubtitleFormatDetector.detectFormat(url, text) != SubtitleFormat.LRC) {
                throw IllegalArgumentException("Unsupported lyric format")
            }
            val file = withContext(Dispatchers.IO, LrcCacheWriter(song, text))
            binder.showLyrics(file.path, binding)
        } catch (cancelled: CancellationException) {
            // The next song's bind cancelled this load; its row is no longer this song's.
            throw cancelled
        } catch (throwable: Throwable) {
            Log.e(binder.logTag, "Download remote lyric failed", throwable)
            val text = binding.root.context.getString(R.string.player_lrc_local_failed, throwable.message.orEmpty())
            binder.showStatus(text, binding)
        }
    }
}
