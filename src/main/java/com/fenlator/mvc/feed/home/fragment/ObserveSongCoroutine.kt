/*
 * Reacts to each change of the current song by finding its feed row, resetting that row's progress
 * bar and time labels, and choosing a lyrics source. Lyrics come from embedded text first, then a
 * remote path loaded in a coroutine, then files beside a local song, with LocalLyricsCoroutine
 * used for songs that are not local. The binder's job field holds the running lyrics coroutine so
 * that the next song change cancels it. Finally it sets the view model's playback status from
 * whether the row's first chapter matches the song.
 */
package com.fenlator.mvc.feed.home.fragment

import android.os.Handler
import android.os.Looper
import com.blankj.utilcode.util.TimeUtils
import app.actions.ScrollToLyricRunnable
import app.media2.MediaBean
import app.media2.MediaChapter
import app.tasks.UiActionRunnable2
import app.util.Preconditions
import com.fenlator.ext.ToastUtils2
import com.fenlator.mvc.feed.home.itembinder.FeedItemBinder
import com.fenlator.mvc.feed.home.itembinder.LocalLyricsCoroutine
import com.fenlator.mvc.feed.home.itembinder.PatternFilenameFilter
import com.fenlator.mvc.feed.home.itembinder.RemoteLyricsCoroutine
import com.fenlator.service.PlaybackState
import com.fenlator.service.PlaybackStatus
import com.fenlator.utils.MediaUtils
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import top.lanrolia.common.lrcview.LrcView
import java.io.File

internal class ObserveSongCoroutine(private val fragment: FeedChildFragment) {

    fun run() {
        // The observer is tied to the activity's lifecycle, and every emission runs the whole
        // block again.
        fragment.viewModel().currentSong().observe(fragment.requireActivity()) { song: MediaItem? ->
            val chapters = fragment.viewModel().songList().value
            if (song == null) {
                return@observe
            }

            val metadata: MediaMetadata = song.mediaMetadata
            // The metadata chapter id locates the feed row, while the song chapter id is compared
            // later with the row's first chapter.
            val chapterId: Long = MediaUtils.mediaChapterId(metadata)
            val chapterId2: Long = MediaUtils.songChapterId(song)
            ToastUtils2.logInfo(fragment.logTag)

            val playback = fragment.viewModel().serviceState()
                .value as PlaybackState?
            if (playback is PlaybackState.StoppedState) {
                val idx = fragment.indexOfChapter(chapterId)
                if (idx != -1) {
                    val h = Handler(Looper.getMainLooper())
                    h.postDelayed(ScrollToLyricRunnable(idx,2, fragment), 50)
                }
            }

            val positionMs = fragment.viewModel().positionLive().value
            // The bar length is the metadata duration if positive,
            // else 5 * 60 * 1000 = 300000 ms.
            var progress: Long? = null
            if (progress == null) {
                val dur = MediaUtils.duration(metadata)
                progress = if (dur > 0) dur else null
                if (progress == null) {
                    progress = 5 * 60 * 1000L
                }
            }
            // For example, a 185000 ms duration gives a bar max of 185000 and a total time of
            // 03:05, while a duration of 0 gives 300000 and 05:00.
            val songDuration: Long = progress
            val index = fragment.indexOfChapter(chapterId)
            // Without a matching row, nothing is bound and the playback status is left unchanged.
            if (index == -1) {
                return@observe
            }

            fragment.bindItem(index) { binder, binding ->
                binding.progressBar.max = songDuration.toInt()
                binding.progressBar.progress = 0
                binding.progressBar.secondaryProgress = 0
                binding.currentTime.text = TimeUtils.millis2String(0L, "mm:ss")
                binding.totalTime.text = TimeUtils.millis2String(songDuration, "mm:ss")
                // The non-null cast expects the service state to hold a value at this point and
                // throws if it is null.
                binder.onPlaybackState(FeedItemBinder.playbackViewModel().serviceState().value as PlaybackState)
                // Cancels the lyrics lookup started for an earlier song, so only the current
                // song's result can reach this row.
                binder.job?.cancel()
                binder.job = null
                val lyrics: String? = Preconditions.lyricText(song)
                ToastUtils2.logInfo(binder.logTag)
                val lrcView: LrcView = binding.lrcView
                // Embedded text ends the search only if the view reports that it loaded; otherwise
                // the remote and local sources are still tried.
                if (lyrics != null && lyrics.length > 0) {
                    binder.showLyrics(lyrics, binding)
                    if (lrcView.isLoaded()) {
                        return@bindItem
                    }
                }

                val remoteUrl: String? = MediaUtils.lyricPath(song)
                if (remoteUrl != null) {
                    remoteUrl.length
                }
                if (remoteUrl != null && remoteUrl.length != 0) {
                    MediaUtils.songChapterId(song)
                    binder.showStatus("加载远程字幕…", binding)
                    // Launched on the main dispatcher and stored in binder.job, so the next song
                    // change cancels it and the later check on binder.job skips a second launch.
                    binder.job = CoroutineScope(Dispatchers.Main).launch {
                        RemoteLyricsCoroutine(binder, remoteUrl, song, binding).run()
                    }
                    if (lrcView.isLoaded()) {
                        return@bindItem
                    }
                }

                lrcView.runOnUi(UiActionRunnable2(3, lrcView))
                if (MediaUtils.isLocalSong(song)) {
                    if (MediaUtils.isLocalSong(song)) {
                        val path: String = MediaUtils.sourcePath(song.mediaMetadata)
                        val file = File(path)
                        val dirPath: String? = file.getParent()
                        if (dirPath != null) {
                            val dir = File(dirPath)
                            val base = file.nameWithoutExtension
                            // For /music/a.mp3 the candidates are a.lrc, a.srt, a.txt and then
                            // a.*\.(lrc|srt|txt), tried in that order inside /music; the first
                            // file matched wins.
                            for (pattern in listOf(
                                "$base.lrc",
                                "$base.srt",
                                "$base.txt",
                                ("$base.*\\.(lrc|srt|txt)")
                            )) {
                                // listFiles returns null when the folder is not a readable
                                // directory, and that pattern is then skipped.
                                val files: Array<File>? =
                                    dir.listFiles(PatternFilenameFilter(pattern))
                                if (files != null) {
                                    val local: File? = files.firstOrNull()
                                    if (local != null) {
                                        binder.showLyrics(local.path, binding)
                                        return@bindItem
                                    }
                                }
                            }
                        }
                    }

                    // Reached only after every pattern fails, or when the path has no parent
                    // folder.
                    binder.showStatus("暂无字幕", binding)
                } else if (binder.job == null) {
                    binder.showStatus("字幕加载中…", binding)
                    binder.job = CoroutineScope(Dispatchers.Main).launch {
                        LocalLyricsCoroutine(song, binder, binding).run()
                    }
                }
            }

            val chapterList: List<MediaChapter?>? =
                (fragment.adapter.items[index] as MediaBean).chapterList
            var firstChapterId: Long? = null
            if (chapterList != null) {
                val firstChapter = chapterList.firstOrNull()
                if (firstChapter != null) {
                    firstChapterId = firstChapter.chapterId
                }
            }
            // For example, a first chapter id of 42 against a song chapter id of 42 sets Error; an
            // empty or null chapter list or any other id sets Idle.
            val hasChapter =
                chapterList != null && !chapterList.isEmpty() && firstChapterId != null && firstChapterId == chapterId2
            ToastUtils2.logInfo(fragment.logTag)
            if (hasChapter) {
                ToastUtils2.logInfo(fragment.logTag)
                fragment.viewModel().setPlaybackStatus(PlaybackStatus.Error.INSTANCE)
            } else {
                fragment.viewModel().setPlaybackStatus(PlaybackStatus.Idle.INSTANCE)
            }
        }
    }
}
