package com.fenlator.service.likesong

import android.app.Activity
import apiresult.ApiResult
import com.fenlator.mvc.account.service.UserService
import com.fenlator.mvc.quickenjoy.QuickEnjoyLikeBody
import com.fenlator.mvc.quickenjoy.QuickEnjoyService
import com.fenlator.net.NetResultHelper
import java.util.concurrent.ConcurrentHashMap

/**
 * Likes a song (legacy music, business type 0) through the detail like endpoint, or takes the like
 * back when the song is already liked, and keeps the ids liked while it runs so the player shows
 * the state at once.
 */
class LikeSongProcessorImpl(private val userService: UserService) : LikeSongProcessor {
    private val likedSongIds: MutableSet<Long> = ConcurrentHashMap.newKeySet()

    override fun start() {
    }

    override fun stop() {
        likedSongIds.clear()
    }

    override suspend fun like(activity: Activity, songId: Long): ApiResult<*> {
        val liked = isSongLiked(songId)
        val body = QuickEnjoyLikeBody(0, songId)
        val result = NetResultHelper.likeSong(activity, userService, LikeSongService {
            if (liked) QuickEnjoyService.api.cancelLike(body) else QuickEnjoyService.api.like(body)
        })
        if (result.isSuccess) {
            if (liked) likedSongIds.remove(songId) else likedSongIds.add(songId)
        }
        return result
    }

    override fun isSongLiked(songId: Long): Boolean = songId in likedSongIds
}
