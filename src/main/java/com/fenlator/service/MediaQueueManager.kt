package com.fenlator.service

import android.net.Uri
import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.fenlator.storage.db.MusicDatabase
import com.fenlator.utils.MediaUtils
import j0.r_2
import j0.t_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.settings.AppSettings
import app.util.Preconditions

class MediaQueueManager(
    private val player: AudioPlayer,
    private val database: MusicDatabase,
) {
    private val mutableQueue = MutableLiveData<List<r_2>>(emptyList())
    val queue: LiveData<List<r_2>> = mutableQueue

    private val mutableCurrentSong = MutableLiveData<r_2?>(null)
    val currentSong: LiveData<r_2?> = mutableCurrentSong

    suspend fun addToQueue(songs: List<r_2>): Int {
        if (songs.isEmpty()) return 0
        val current = currentQueue().toMutableList()
        // Duplicates are matched on `a` against the current queue only. Repeats inside `songs`
        // itself are all kept.
        val filteredSongs = songs.filterNot { song ->
            current.any { it.a == song.a }
        }
        if (filteredSongs.isEmpty()) return 0

        current += filteredSongs
        // The database is written before the player and the LiveData. If `addSongs` throws,
        // neither the player nor the queue changes.
        withContext(Dispatchers.IO) { database.addSongs(filteredSongs) }
        filteredSongs.forEach { song ->
            player.u0(song)
        }
        mutableQueue.value = current
        return filteredSongs.size
    }

    fun setPlaybackMode(mode: PlaybackMode) {
        // 重复模式：2 全部循环，1 单曲循环，0 不循环；第二个调用切换随机播放
        if (mode == PlaybackMode.ListLoop) {
            player.j(2)
            player.w(false)
        } else if (mode == PlaybackMode.Shuffle) {
            player.j(2)
            player.w(true)
        } else if (mode == PlaybackMode.SingleLoop) {
            player.j(1)
            player.w(false)
        } else if (mode == PlaybackMode.Sequential) {
            player.j(0)
            player.w(false)
        }
    }

    suspend fun restoreQueue() {
        // When the ownership check fails, the stored queue and the saved playback keys are wiped,
        // and nothing is handed to the player.
        if (!AppSettings.isCurrentUserPlaybackOwner()) {
            // 播放记录不属于当前用户时，清空队列和播放缓存
            withContext(Dispatchers.IO) { database.deleteAll() }
            AppSettings.playbackOwnerUserId = 0L
            AppSettings.currentSongId = ""
            AppSettings.setCurrentBusinessId(0L)
            AppSettings.lastPlayedDramaName = ""
            AppSettings.lastPlayedDramaUrl = ""
            return
        }

        val songs = withContext(Dispatchers.IO) { database.getAll() }
        if (songs.isEmpty()) return

        val localSongId = AppSettings.currentSongId
        val localBusinessId = AppSettings.getCurrentBusinessId2()
        val localSong = songs.firstOrNull { it.a == localSongId }
        // Progress is looked up only when the saved song is in the stored queue and the business
        // id is positive.
        val localProgressMs = if (localSong != null && localBusinessId > 0) {
            AppSettings.getChapterProgress(localBusinessId, MediaUtils.durationOf(localSong))?.progressMs
        } else {
            null
        }

        val songIds = songs.map { it.a }
        // A restore point exists only when the saved id is non-blank and present in the queue.
        // Otherwise the queue loads with no seek and the current song is left as it was.
        val restore = if (localSongId.isNotBlank() && songIds.isNotEmpty()) {
            val index = songIds.indexOf(localSongId)
            if (index >= 0) {
                // 没有有效进度时使用未设置的播放位置
                QueueRestorePoint(index, localProgressMs?.takeIf { it > 0L } ?: -9223372036854775807L)
            } else {
                null
            }
        } else {
            null
        }

        mutableQueue.value = songs
        // The player gets the full list before seeking, because `point.index` indexes `songs`.
        player.K0(songs)
        restore?.let { point ->
            mutableCurrentSong.value = songs[point.index]
            player.s(point.index, point.positionMs)
        }
    }

    fun skipToIndex(index: Int): Boolean {
        // The bound is the player's item count, not the LiveData queue.
        return if (index in 0 until player.a.Q0()) {
            player.Y(index)
            true
        } else {
            false
        }
    }

    fun getCurrentIndex(): Int? {
        if (player.a.Q0() == 0) return null
        // Both an empty player and an index of -1 give null.
        return player.a.l0().takeIf { it != -1 }
    }

    fun indexOfMediaId(mediaId: String): Int {
        return currentQueue().indexOfFirst { it.a == mediaId }
    }

    fun getSongAt(index: Int): r_2? = currentQueue().getOrNull(index)

    fun setCurrentSong(song: r_2?) {
        if (song == null) return

        // The queued instance is preferred so observers see the same object as the queue holds. An
        // unqueued song is used as given.
        mutableCurrentSong.value = currentQueue().firstOrNull { queuedSong ->
            queuedSong.a == song.a
        } ?: song
    }

    suspend fun refreshQueue(freshSongs: List<r_2>): Int {
        if (freshSongs.isEmpty()) return 0

        val freshSongById = freshSongs.associateBy { it.a }
        val pendingPlayerUpdates = mutableListOf<Pair<Int, r_2>>()
        val current = currentQueue()
        val updatedQueue = current.mapIndexed { index, song ->
            val freshSong = freshSongById[song.a] ?: return@mapIndexed song
            val currentMetadata = song.d
            val freshMetadata = freshSong.d
            // The song is kept, and no player update is counted, when merging the fresh snapshot
            // changes nothing.
            val shouldKeepSongAsIs = song.a == freshSong.a && run {
                val currentSnapshot = MediaUtils.toSnapshot(currentMetadata)
                Preconditions.mergeSnapshots(
                    currentSnapshot,
                    MediaUtils.toSnapshot(freshMetadata)
                ).snapshot == currentSnapshot
            }
            if (shouldKeepSongAsIs) {
                return@mapIndexed song
            }

            val updatedSong = if (song.a == freshSong.a) {
                val merged = Preconditions.mergeSnapshots(
                    MediaUtils.toSnapshot(currentMetadata),
                    MediaUtils.toSnapshot(freshMetadata)
                )

                val snapshot = merged.snapshot
                // The existing extras are copied so that keys not written here survive.
                // `audio_url` is removed only when the merge asks for it.
                val nextExtras = Bundle(currentMetadata.I ?: Bundle()).apply {
                    putBoolean("is_allow_play", snapshot.isAllowPlay)
                    putBoolean("trialStatus", snapshot.isTrial)
                    putLong("tryTime", snapshot.tryListenTime)
                    putInt("listen_permission", snapshot.listenPermission)
                    putDouble("price", snapshot.priceGold)
                    putString("base_cover", snapshot.cover)
                    putLong("duration", snapshot.durationMs)
                    if (merged.shouldDropAudioUrl) {
                        remove("audio_url")
                    }
                }

                val metadataBuilder = currentMetadata.a()
                metadataBuilder.a = snapshot.title
                metadataBuilder.c = snapshot.album
                metadataBuilder.H = nextExtras
                val freshArtworkUrl = MediaUtils.artworkUrl(freshMetadata) ?: ""
                // Artwork changes only when the fresh metadata has a non-blank artwork URL. Its
                // own URI wins, and the merged cover is the fallback.
                if (freshArtworkUrl.isNotBlank()) {
                    metadataBuilder.m = freshMetadata.m ?: Uri.parse(snapshot.cover)
                }
                val nextMetadata = t_2(metadataBuilder)

                val songBuilder = song.a()
                songBuilder.k = nextMetadata
                songBuilder.a()
            } else {
                song
            }
            pendingPlayerUpdates.add(index to updatedSong)
            updatedSong
        }

        // Nothing is persisted or published when no song changed.
        if (pendingPlayerUpdates.isEmpty()) {
            return 0
        }

        // Indices past the player's count are skipped, but the LiveData and the database still get
        // every update.
        pendingPlayerUpdates.forEach { (index, song) ->
            if (index < player.a.Q0()) {
                player.m0(index, song)
            }
        }
        mutableQueue.value = updatedQueue

        // The current song is re-pointed to its updated instance. It becomes null if it is not in
        // the queue.
        mutableCurrentSong.value?.a?.let { currentId ->
            mutableCurrentSong.value = updatedQueue.firstOrNull { it.a == currentId }
        }

        persistQueue(updatedQueue)

        return pendingPlayerUpdates.size
    }

    suspend fun updateSong(song: r_2): Int {
        val current = currentQueue().toMutableList()
        val index = current.indexOfFirst { it.a == song.a }
        // An unqueued song replaces the player's active item, while the queue and the database
        // stay untouched, and -1 is returned.
        if (index < 0) {
            val currentIndex = player.a.p0()
            if (currentIndex >= 0 && currentIndex < player.a.Q0()) {
                player.m0(currentIndex, song)
            }
            return -1
        }

        current[index] = song
        player.m0(index, song)
        mutableQueue.value = current
        persistQueue(current)
        return index
    }

    fun replaceSongInQueue(song: r_2) {
        // The current song is set even when it is not queued. The player and the database are not
        // touched.
        mutableCurrentSong.value = song
        mutableQueue.value = currentQueue().map { queuedSong ->
            if (queuedSong.a == song.a) song else queuedSong
        }
    }

    suspend fun persistQueue(songs: List<r_2>) {
        withContext(Dispatchers.IO) {
            database.replaceAll(songs)
        }
    }

    /**
     * A null LiveData value reads as empty.
     */
    fun currentQueue(): List<r_2> = mutableQueue.value.orEmpty()
}
