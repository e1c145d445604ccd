/*
 * Keeps a play queue in step across three places: a LiveData list that observers read, the media
 * player's own item list, and storage written on the IO dispatcher. Adding, refreshing and
 * updating songs change the player and the LiveData one after the other, so the two lists are
 * expected to share the same order and indices. The current song lives in its own LiveData and is
 * repointed whenever queued items are rebuilt. LiveData values are assigned with `setValue`, which
 * Android allows only on the main thread, so callers run these methods there and only the storage
 * work moves to IO.
 */
package com.fenlator.service

import android.net.Uri
import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.media3.common.MediaItem
import com.fenlator.storage.db.MusicDatabase
import com.fenlator.utils.MediaUtils
import com.fenlator.utils.getBaseCover
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.settings.AppSettings
import app.util.Preconditions

/**
 * Storage calls go through `database`. The queue itself lives in the LiveData, not in the player.
 */
class MediaQueueManager(
    private val player: AudioFocusController,
    internal val database: MusicDatabase,
) {
    /**
     * Never null in practice, but `currentQueue()` still maps null to an empty list.
     */
    private val mutableQueue = MutableLiveData<List<MediaItem>>(emptyList())
    val queue: LiveData<List<MediaItem>> = mutableQueue

    private val mutableCurrentSong = MutableLiveData<MediaItem?>(null)
    val currentSong: LiveData<MediaItem?> = mutableCurrentSong

    /**
     * Returns how many items were appended. For a queue of [a, b] and `songs` of [b, c, c], the
     * filtered list is [c, c] and the result is 2.
     */
    suspend fun addToQueue(songs: List<MediaItem>): Int {
        if (songs.isEmpty()) return 0
        // A copy, so the list the LiveData holds is not changed before the database write
        // succeeds.
        val current = currentQueue().toMutableList()
        // Duplicates are matched on `mediaId` against the current queue only. Repeats inside `songs`
        // itself are all kept.
        val filteredSongs = songs.filterNot { song ->
            current.any { it.mediaId == song.mediaId }
        }
        if (filteredSongs.isEmpty()) return 0

        current += filteredSongs
        // The database is written before the player and the LiveData. If the write throws,
        // neither the player nor the queue changes.
        withContext(Dispatchers.IO) { storeAddedSongs(filteredSongs) }
        // Appended one by one at the end, keeping player indices equal to queue indices.
        filteredSongs.forEach { song ->
            player.addMediaItem(song)
        }
        mutableQueue.value = current
        return filteredSongs.size
    }

    /**
     * Shuffle differs from ListLoop only in the shuffle flag. A mode matched by none of these
     * branches leaves the player unchanged.
     */
    fun setPlaybackMode(mode: PlaybackMode) {
        // 重复模式：2 全部循环，1 单曲循环，0 不循环；第二个调用切换随机播放
        if (mode == PlaybackMode.ListLoop) {
            player.repeatMode = 2
            player.shuffleModeEnabled = false
        } else if (mode == PlaybackMode.Shuffle) {
            player.repeatMode = 2
            player.shuffleModeEnabled = true
        } else if (mode == PlaybackMode.SingleLoop) {
            player.repeatMode = 1
            player.shuffleModeEnabled = false
        } else if (mode == PlaybackMode.Sequential) {
            player.repeatMode = 0
            player.shuffleModeEnabled = false
        }
    }

    suspend fun restoreQueue() {
        // On this path the LiveData and the player keep whatever they already hold. Only storage
        // and settings are reset.
        if (!AppSettings.isCurrentPlaybackOwner()) {
            // 播放记录不属于当前用户时，清空队列和播放缓存
            withContext(Dispatchers.IO) { clearStoredQueue() }
            AppSettings.currentPlaybackOwnerUserId = 0L
            AppSettings.currentSongId = ""
            AppSettings.currentBusinessId = 0L
            AppSettings.lastPlayedDramaName = ""
            AppSettings.lastPlayedChapterJson = ""
            return
        }

        val songs = withContext(Dispatchers.IO) { RestoredPlaylistCoroutine(this@MediaQueueManager).restore() }
        if (songs.isEmpty()) return

        val localSongId = AppSettings.currentSongId
        val localBusinessId = AppSettings.currentBusinessId
        val localSong = songs.firstOrNull { it.mediaId == localSongId }
        // Progress is only looked up when the saved song is in the restored list and the business
        // id is positive.
        val localProgressMs = if (localSong != null && localBusinessId > 0) {
            AppSettings.getChapterProgress(localBusinessId, MediaUtils.getChapterId(localSong))?.progressMs
        } else {
            null
        }

        val songIds = songs.map { it.mediaId }
        // For ids [x, y, z] with a saved id of "y" and saved progress of 0, the index is 1 and the
        // `takeIf` drops the 0. With no match, `restore` is null: the queue is loaded but no seek
        // happens and the current song is left as it was.
        val restore = if (localSongId.isNotBlank() && songIds.isNotEmpty()) {
            val index = songIds.indexOf(localSongId)
            if (index >= 0) {
                // 没有有效进度时使用未设置的播放位置
                RestorePlaybackPlan(index, localProgressMs?.takeIf { it > 0L } ?: -9223372036854775807L)
            } else {
                null
            }
        } else {
            null
        }

        mutableQueue.value = songs
        // The player gets the full list before seeking, because `point.startIndex` indexes `songs`.
        player.setMediaItems(songs)
        restore?.let { point ->
            mutableCurrentSong.value = songs[point.startIndex]
            player.seekTo(point.startIndex, point.startPositionMs)
        }
    }

    /**
     * Checked against the player's item count, not the queue's size.
     */
    fun skipToIndex(index: Int): Boolean {
        return if (index in 0 until player.mediaItemCount) {
            player.seekToDefaultPosition(index)
            true
        } else {
            false
        }
    }

    /**
     * Null both for an empty player and for an index of -1.
     */
    fun getCurrentIndex(): Int? {
        if (player.mediaItemCount == 0) return null
        return player.currentMediaItemIndex.takeIf { it != -1 }
    }

    /**
     * Returns -1 when no queued item has that id. Only the first match is found.
     */
    fun indexOfMediaId(mediaId: String): Int {
        return currentQueue().indexOfFirst { it.mediaId == mediaId }
    }

    fun getSongAt(index: Int): MediaItem? = currentQueue().getOrNull(index)

    /** The queued item at [index], as getSongAt gives it. */
    fun itemAt(index: Int): MediaItem? = getSongAt(index)

    /**
     * A null song is ignored, so the current song cannot be cleared here. The queued instance is
     * preferred, and the argument is used only when no queued item has its id.
     */
    fun setCurrentSong(song: MediaItem?) {
        if (song == null) return

        mutableCurrentSong.value = currentQueue().firstOrNull { queuedSong ->
            queuedSong.mediaId == song.mediaId
        } ?: song
    }

    /**
     * Merges newer metadata into queued songs that share a `mediaId`. Fresh songs not already
     * queued are ignored. When `freshSongs` repeats an id, `associateBy` keeps the last one.
     */
    suspend fun refreshQueue(freshSongs: List<MediaItem>): Int {
        if (freshSongs.isEmpty()) return 0

        val freshSongById = freshSongs.associateBy { it.mediaId }
        val pendingPlayerUpdates = mutableListOf<Pair<Int, MediaItem>>()
        val current = currentQueue()
        val updatedQueue = current.mapIndexed { index, song ->
            val freshSong = freshSongById[song.mediaId] ?: return@mapIndexed song
            val currentMetadata = song.mediaMetadata
            val freshMetadata = freshSong.mediaMetadata
            // The song is kept untouched when merging the fresh snapshot into the current one
            // yields a snapshot equal to the current one, meaning nothing would change.
            val shouldKeepSongAsIs = song.mediaId == freshSong.mediaId && run {
                val currentSnapshot = MediaUtils.toSnapshot(currentMetadata)
                Preconditions.mergeSnapshots(
                    currentSnapshot,
                    MediaUtils.toSnapshot(freshMetadata)
                ).snapshot == currentSnapshot
            }
            if (shouldKeepSongAsIs) {
                return@mapIndexed song
            }

            val updatedSong = if (song.mediaId == freshSong.mediaId) {
                val merged = Preconditions.mergeSnapshots(
                    MediaUtils.toSnapshot(currentMetadata),
                    MediaUtils.toSnapshot(freshMetadata)
                )

                val snapshot = merged.snapshot
                // The copied Bundle leaves the old item's extras untouched.
                val nextExtras = Bundle(currentMetadata.extras ?: Bundle()).apply {
                    putBoolean("is_allow_play", snapshot.isAllowPlay)
                    putBoolean("trialStatus", snapshot.isTrial)
                    putLong("tryTime", snapshot.tryListenTime)
                    putInt("listen_permission", snapshot.listenPermission)
                    putDouble("price", snapshot.price)
                    putString("base_cover", snapshot.cover)
                    putLong("duration", snapshot.duration)
                    if (merged.shouldDropAudioUrl) {
                        remove("audio_url")
                    }
                }

                val metadataBuilder = currentMetadata.buildUpon()
                    .setTitle(snapshot.title)
                    .setAlbumTitle(snapshot.albumTitle)
                    .setExtras(nextExtras)
                // Artwork changes only when the fresh item has a non-blank base cover. The fresh
                // `artworkUri` is used first, then the merged cover parsed as a uri.
                val freshArtworkUrl = freshMetadata.getBaseCover() ?: ""
                if (freshArtworkUrl.isNotBlank()) {
                    metadataBuilder.setArtworkUri(freshMetadata.artworkUri ?: Uri.parse(snapshot.cover))
                }
                val nextMetadata = metadataBuilder.build()

                song.buildUpon().setMediaMetadata(nextMetadata).build()
            } else {
                song
            }
            pendingPlayerUpdates.add(index to updatedSong)
            updatedSong
        }

        if (pendingPlayerUpdates.isEmpty()) {
            return 0
        }

        // Indices past the player's item count are updated in the LiveData only.
        pendingPlayerUpdates.forEach { (index, song) ->
            if (index < player.mediaItemCount) {
                player.replaceMediaItem(index, song)
            }
        }
        mutableQueue.value = updatedQueue

        // If the current song's id is not in the updated queue, the current song becomes null.
        mutableCurrentSong.value?.mediaId?.let { currentId ->
            mutableCurrentSong.value = updatedQueue.firstOrNull { it.mediaId == currentId }
        }

        persistQueue(updatedQueue)

        // Counts changed queue entries, not the size of `freshSongs`.
        return pendingPlayerUpdates.size
    }

    suspend fun updateSong(song: MediaItem): Int {
        val current = currentQueue().toMutableList()
        val index = current.indexOfFirst { it.mediaId == song.mediaId }
        // With no queued match, the player's current item is replaced instead. The queue and
        // storage are left alone, and -1 is returned.
        if (index < 0) {
            val currentIndex = player.currentMediaItemIndex
            if (currentIndex >= 0 && currentIndex < player.mediaItemCount) {
                player.replaceMediaItem(currentIndex, song)
            }
            return -1
        }

        current[index] = song
        player.replaceMediaItem(index, song)
        mutableQueue.value = current
        persistQueue(current)
        return index
    }

    /** Makes [songs] the queue as given (on their own uris); the player holds them resolved. */
    fun replaceQueue(songs: List<MediaItem>) {
        // Nothing is persisted here.
        mutableQueue.value = songs
    }

    fun replaceSongInQueue(song: MediaItem) {
        // Set even when no queued item has this id. Every queued entry with the id is swapped, and
        // neither the player nor storage is touched.
        mutableCurrentSong.value = song
        mutableQueue.value = currentQueue().map { queuedSong ->
            if (queuedSong.mediaId == song.mediaId) song else queuedSong
        }
    }

    suspend fun persistQueue(songs: List<MediaItem>) {
        withContext(Dispatchers.IO) {
            persistAllContinuation(songs)
        }
    }

    /**
     * An empty list stands in for a null LiveData value.
     */
    fun currentQueue(): List<MediaItem> = mutableQueue.value.orEmpty()
}
