/*
 * Collects notice lists from the view model and turns each one into NoticePopup entries on
 * DialogManager's queue. A non-empty list closes an open drawer and queues only popups that are
 * not already queued, not on screen and not shown today, then calls showNext. An empty list clears
 * the queue.
 */
package com.fenlator.main

import android.util.Log
import com.fenlator.common.manager.DialogManager
import com.fenlator.mvc.discover.notice.NoticeData
import com.fenlator.mvc.discover.notice.NoticePopup
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.flow.collectLatest

/**
 * 收集 noticesFlow，构建弹窗列表并加入 DialogManager 队列。
 */
class NoticeFlowCollector(private val activity: MainActivity) {

    private class NoticePopupEnqueuer(private val activity: MainActivity) {
        fun enqueue(allPopups: List<NoticeData>) {
            val popups = allPopups.mapNotNull { item ->
                val id = item.noticeId?.toLongOrNull()?.takeIf { it > 0L } ?: return@mapNotNull null
                NoticePopup(
                    noticeId = id,
                    coverImg = item.coverImg?.trim()?.takeIf { it.isNotEmpty() } ?: return@mapNotNull null,
                    title = item.noticeTitle ?: "",
                    subjectClass = item.subjectClass ?: -1,
                    businessType = item.businessType,
                    objectId = item.objectId,
                    url = item.url?.trim()?.takeIf { it.isNotEmpty() }
                )
            }
            if (popups.isNotEmpty()) {
                if (activity.binding().dlDrawer.isOpen) activity.binding().dlDrawer.closeDrawers()
                Log.d("DialogManager", "收到弹窗列表: ${popups.size}个")
                var added = 0
                popups.forEach { popup ->
                    val key = DialogManager.noticeKey(popup)
                    if (popup.coverImg.isBlank()) {
                        Log.d("DialogManager", "弹窗缺少图片: ${popup.title}, 跳过")
                        return@forEach
                    }
                    // Duplicates are matched by noticeKey against both the queued keys and the
                    // popup on screen, so re-emitting the same list queues nothing new.
                    if (key in DialogManager.queuedKeys || key == DialogManager.currentNoticeKey) {
                        Log.d("DialogManager", "弹窗已在队列或正在显示: ${popup.title}, 跳过")
                        return@forEach
                    }
                    // 当前身份的弹窗今天是否已显示过
                    val prefs = DialogManager.prefs
                    // The daily check uses identityKey rather than noticeKey and compares a
                    // yyyy-MM-dd date in the default locale. Without prefs, nothing counts as
                    // shown.
                    val shownToday = if (prefs != null) {
                        val lastShownDate = prefs.getString("last_shown_date_" + DialogManager.identityKey(popup), null)
                        val today = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date())
                        lastShownDate == today
                    } else {
                        false
                    }
                    if (shownToday) {
                        Log.d("DialogManager", "当前身份弹窗今天已显示过: ${popup.title}, 跳过")
                        return@forEach
                    }
                    // The key set and the queue are updated together so the duplicate check above
                    // matches what is queued.
                    DialogManager.queuedKeys.add(key)
                    DialogManager.queue.addLast(popup)
                    added++
                }
                Log.d("DialogManager", "添加弹窗到队列: ${added}个")
                DialogManager.showNext()
            } else {
                // An empty filtered list, including one where every item was dropped, clears the
                // whole queue.
                DialogManager.clearQueue()
            }
        }
    }

    suspend fun collectNotices() {
        val enqueuer = NoticePopupEnqueuer(activity)
        activity.viewModel.notices.collectLatest { allPopups -> enqueuer.enqueue(allPopups) }
    }
}
