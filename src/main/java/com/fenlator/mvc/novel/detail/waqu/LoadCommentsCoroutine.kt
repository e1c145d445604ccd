/*
 * Fetches one page of up to 8 comments in the activity's chosen sort and merges it into the
 * activity's shared items list, which then refills the adapter.
 */
package com.fenlator.mvc.novel.detail.waqu

import com.fenlator.R
import com.fenlator.mvc.drama.DramaApi

/**
 * 评论加载协程
 */
class LoadCommentsCoroutine(
    private val reset: Boolean,
    private val activity: WaquV2NovelDetailActivity,
    private val page: Int
) {
    suspend fun load() {
        // Any thrown exception becomes null, so a failed request lands in the else branch instead
        // of crashing.
        val resp = runCatching {
            DramaApi.api.getCommentList(activity.novelId, 2, page, activity.commentSort, 8)
        }.getOrNull()

        val data = resp?.data?.rows ?: emptyList()
        if (resp?.code == 200) {
            // Without reset, new rows are appended after older ones, so a duplicate keeps the
            // earlier copy.
            if (reset) activity.items.clear()
            activity.items.addAll(data)
            // 按评论 ID 去重，保留首次出现的条目
            val distinct =
                activity.items.distinctBy { it.commentId }
            activity.items.clear()
            activity.items.addAll(distinct)
            activity.commentAdapter.setList(activity.items.toList())
            if (activity.items.isEmpty()) {
                activity.commentAdapter.setEmptyView(R.layout.app_view_empty)
            }
        } else {
            activity.commentAdapter.setEmptyView(R.layout.app_view_empty)
        }
    }
}
