/*
 * When invoked, it launches a coroutine in the fragment's scope that loads all chapters and
 * converts them to beans and then songs. If there are songs, it replaces the episode list with the
 * beans, hands the songs to the player as a new queue and opens the "/playing" route. A null load
 * ends with no message, and an empty load shows a toast.
 */
package com.fenlator.mvc.drama.detail.fragment

import com.fenlator.R
import com.fenlator.utils.MediaUtils
import com.blankj.utilcode.util.ToastUtils
import kotlinx.coroutines.launch
import app.media2.MediaChapterBean
import app.route.Router
import common.CoroutineScopes

/** 播放全集 */
class PlayAllEpisodesAction(private val fragment: DramaEpisodeListFragment) : () -> Unit {

    override fun invoke() {
        CoroutineScopes.scopeOf(fragment).launch {
            // A null result stops here with no toast, unlike an empty list.
            val chapters = fragment.loadAllChapters() ?: return@launch
            if (chapters.isEmpty()) {
                ToastUtils.showShort(fragment.getString(R.string.media_empty_chapter))
                return@launch
            }

            val chapterBeans = fragment.toChapterBeans(chapters)
            val songs = chapterBeans.map {
                MediaUtils.chapterToSong(it)
            }
            val mediaItems = songs.asSequence()
                .mapNotNull {
                    // chapterToSong already gives each chapter its media item, so every chapter
                    // is queued.
                    it
                }.toList()
            // Every song survives mapNotNull, so this is empty only when there are no songs. The
            // else branch then plays the first chapter bean through playEpisode at index 0.
            if (mediaItems.isNotEmpty()) {
                fragment.episodeAdapter.setItems(chapterBeans)
                // The new playlist starts at the first item from 0 ms.
                fragment.playerController.setQueue(mediaItems, mediaItems.first(), 0L)
                Router.builder(fragment.requireContext()).apply {
                    path = "/playing"
                }.start()
            } else {
                val firstSong: MediaChapterBean = chapterBeans.first()
                fragment.playEpisode(0, firstSong)
            }
        }
    }
}
