/*
 * Passes each detail value to MediaInfoCollector, cancelling a binding still suspended when newer
 * details arrive.
 */
package com.fenlator.mvc.drama.detail

import kotlinx.coroutines.flow.collectLatest

/**
 * 媒体详情数据观察器
 */
class MediaDataObserver(private val fragment: DramaDetailFragment) {
    suspend fun run() {
        fragment.dramaViewModel.detailFlow.collectLatest(MediaInfoCollector(fragment)::emit)
    }
}
