/*
 * Feeds playlist emissions into the fragment's adapter; run suspends until its coroutine is
 * cancelled or the flow completes.
 */
package com.fenlator.mvc.discover.playlist.detail

import kotlinx.coroutines.flow.collectLatest

/** 歌单歌曲列表收集任务，负责收集歌单歌曲列表数据并更新适配器 */
class SongListCollectJob(private val fragment: PlaylistDetailFragment) {
    suspend fun run() {
        fragment.viewModel.playlist.collectLatest {
            fragment.fragmentAdapter.value.setItems(it)
        }
    }
}
