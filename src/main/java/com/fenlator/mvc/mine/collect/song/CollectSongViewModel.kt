package com.fenlator.mvc.mine.collect.song

import androidx.lifecycle.ViewModel
import app.media2.DataItem
import com.fenlator.mvc.account.service.UserService
import com.fenlator.mvc.mine.MineApi
import com.fenlator.mvc.mine.getUserPlaylistWithTimestamp
import com.fenlator.mvc.mine.updatePlaylistTracksWithTimestamp
import javax.inject.Inject

/**
 * The collect-song sheet's state: the member's own playlists (user/playlist) and the songs to add
 * to one of them (playlist/tracks).
 */
class CollectSongViewModel() : ViewModel() {

    /** Set after construction by the view-model factory. */
    @Inject
    lateinit var userService: UserService

    /** The app component builds the view model through this constructor (all its parameters bound). */
    constructor(userService: UserService) : this() {
        this.userService = userService
    }

    /** The ids of the songs to collect, comma-separated, as playlist/tracks takes them. */
    var tracks: String = ""

    /** The playlists the signed-in member created, among those user/playlist lists for them. */
    suspend fun getMyPlayList(): List<DataItem> {
        val uid = userService.getUserId()
        val res = MineApi.get().getUserPlaylistWithTimestamp(uid)
        return res.playlists.filter { it.userId == uid }
    }

    /** Adds [tracks] to the playlist [pid]; true when the backend answered 200. */
    suspend fun collectSong(pid: Long): Boolean =
        MineApi.get().updatePlaylistTracksWithTimestamp(pid, tracks).code == 200
}
