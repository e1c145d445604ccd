package com.fenlator.mvc.feed.home.itembinder

import androidx.media3.common.MediaItem
import com.fenlator.R
import com.fenlator.databinding.ItemFeedBinding
import com.fenlator.main.playing.SubtitleApiCaller
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The lyrics of a song that is not a file on the device: the backend's subtitle resource of its
 * chapter ([SubtitleApiCaller]); its subtitle URL is loaded into the row as [RemoteLyricsCoroutine]
 * does. A failed request or a chapter without a subtitle shows "no lyrics".
 */
class LocalLyricsCoroutine(
    private val song: MediaItem,
    private val binder: FeedItemBinder,
    private val binding: ItemFeedBinding,
) {
    suspend fun run() {
        val response = withContext(Dispatchers.IO) { SubtitleApiCaller(song).invoke() }
        if (!response.isSuccess() || !response.getResponseData().hasSrtUrl()) {
            binder.showStatus(binding.root.context.getString(R.string.player_lrc_none), binding)
            return
        }
        RemoteLyricsCoroutine(binder, response.getResponseData().srtUrl.orEmpty(), song, binding).run()
    }
}
