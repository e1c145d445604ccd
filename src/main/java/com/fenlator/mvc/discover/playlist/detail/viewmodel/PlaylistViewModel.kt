package com.fenlator.mvc.discover.playlist.detail.viewmodel

import androidx.lifecycle.ViewModel
import apiresult.ApiResult
import app.media2.DataItem
import app.media2.PlaylistSongItem
import com.fenlator.mvc.discover.DiscoverApi
import com.fenlator.mvc.mine.MineApi
import com.fenlator.mvc.mine.subscribePlaylistWithTimestamp
import com.fenlator.service.likesong.LikeSongProcessor
import kotlinx.coroutines.flow.MutableStateFlow
import top.lanrolia.common.net.ApiResponse
import top.lanrolia.common.net.apiCall

/**
 * One playlist's page: [playlist] holds its songs, [detail] the playlist once its songs have
 * loaded (null before).
 */
class PlaylistViewModel : ViewModel() {
    @JvmField
    var likeSongService: LikeSongProcessor? = null

    /** The playlist shown; set from the page's "id" argument. */
    var playlistId: Long = 0

    val detail = MutableStateFlow<DataItem?>(null)
    val playlist = MutableStateFlow<List<PlaylistSongItem>>(emptyList())

    /** Loads the playlist's songs; on success both flows are updated. */
    suspend fun loadData(): ApiResult<List<PlaylistSongItem>> {
        val response = apiCall { DiscoverApi.get().getPlaylistSongList(playlistId, SONG_LIMIT) }
        if (!response.isSuccess()) return ApiResult(response.code, null, response.msg)
        val songs = response.data.orEmpty()
        playlist.value = songs
        detail.value = DataItem(id = playlistId, trackCount = songs.size).also { it.songs = songs }
        return ApiResult(response.code, songs, response.msg)
    }

    /** Adds the playlist to the user's collected playlists. */
    suspend fun collect(): ApiResult<Any> {
        val response: ApiResponse<Any> = apiCall { MineApi.get().subscribePlaylistWithTimestamp(playlistId, 1) }
        return ApiResult(response.code, response.data, response.msg)
    }

    companion object {
        const val SONG_LIMIT = 1000
    }

    /** The playlist's songs. */
    val songList: kotlinx.coroutines.flow.StateFlow<List<PlaylistSongItem>> get() = playlist
}
