/*
 * Reloads page 1 of episodes for the given business type and switches the fragment between the
 * loading, content and error states based on the result.
 */
package com.fenlator.mvc.drama.detail

/**
 * 加载数据继续
 */
class LoadDataContinuation(private val businessType: Int, private val fragment: DramaDetailFragment) {
    suspend fun run() {
        fragment.showLoading()
        val result = fragment.dramaViewModel.refreshEpisodes(businessType, 1)
        if (result.isSuccess) {
            fragment.showContent()
        } else {
            fragment.showError(result.message)
        }
    }
}
