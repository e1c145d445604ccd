/*
 * Handles a tap on a notice row. For a positive id it marks the row read locally and sends the
 * server calls in the fragment's lifecycle scope. It opens the detail route in every case.
 */
package com.fenlator.mvc.notice

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import callback.ItemClickListener
import app.route.Router
import app.notice2.NoticeBean

/**
 * 列表项点击：标记已读、[MarkReadCoroutine] 提交服务端、跳转详情。
 */
class NoticeItemClickListener(private val fragment: NoticeFragment) : ItemClickListener<NoticeBean> {

    override fun onItemClick(position: Int, item: NoticeBean) {
        val noticeId = item.noticeId
        if (noticeId != null && noticeId > 0) {
            fragment.markItemRead(noticeId)
            fragment.lifecycleScope.launch { MarkReadCoroutine(noticeId).run() }
        }
        Router.builder(fragment.requireContext()).apply {
            path("/system/notice/detail")
            // A null id is sent as 0.
            intent.putExtra("noticeId", item.noticeId ?: 0L)
        }.navigate()
    }
}
