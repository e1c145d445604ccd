/*
 * Runs the screen's initial view-model load, shows a toast and stops on failure, then has the
 * activity load all chapters.
 */
package com.fenlator.mvc.novel.detail.waqu


import com.fenlator.R
class LoadInitialDataCoroutine(
    private val activity: WaquV2NovelDetailActivity
) {
    suspend fun load() {
        val st = activity.viewModel
        val loadDetailResult =
            st.loadAll(2, 1)
        if (!loadDetailResult.isSuccess) {
            com.blankj.utilcode.util.ToastUtils.showShort(
                loadDetailResult.message ?: activity.getString(com.fenlator.mvc.R.string.load_failed)
            )
            return
        }

        // If no detail was emitted, this is null and chapter loading is skipped.
        val media = activity.viewModel.detailFlow.value
        if (media != null) {
            val totalChapters = media.totalChapterNum
            activity.ensureAllChaptersLoaded(totalChapters)
        }
    }
}
