/*
 * Shows loading, suspends on the view model's load, then shows content on success or an error with
 * the result's message.
 */
package com.fenlator.mvc.discover.playlist.detail

/** 数据加载任务，负责加载歌单数据并处理成功或错误情况 */
class LoadDataJob(private val fragment: PlaylistDetailFragment) {
    suspend fun run() {
        fragment.showLoadingState()

        val result = fragment.viewModel.loadData()

        when {
            result.isSuccess -> fragment.showContentState()
            else -> fragment.showErrorState(result.message)
        }
    }
}
