package com.fenlator.mvc.discover.playlist.detail

import androidx.lifecycle.lifecycleScope
import app.media2.PlaylistInfo
import app.media2.PlaylistSongItem
import com.blankj.utilcode.util.ToastUtils
import com.fenlator.R
import com.fenlator.mvc.mine.MineApi
import kotlinx.coroutines.launch

/**
 * Removes a song from the page's playlist (playlist/tracks with op "del"); on success the page's
 * songs load again, otherwise the failure is shown.
 */
internal class PlaylistEditAction(private val fragment: PlaylistDetailFragment) : (PlaylistInfo, PlaylistSongItem) -> Unit {
    override fun invoke(playlist: PlaylistInfo, song: PlaylistSongItem) {
        fragment.lifecycleScope.launch {
            val result = runCatching {
                MineApi.get().updatePlaylistTracks(playlist.id, song.id.toString(), "del", System.currentTimeMillis())
            }.getOrNull()
            if (result != null && result.code == 200) {
                fragment.viewModel.loadData()
            } else {
                ToastUtils.showShort(R.string.common_failed_tip)
            }
        }
    }
}
