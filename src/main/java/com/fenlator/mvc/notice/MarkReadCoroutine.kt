/*
 * Tells two server endpoints in turn that a notice was read, and posts NoticeReadEvent if either
 * reports success. A call that throws or returns nothing counts as not ok.
 */
package com.fenlator.mvc.notice

import event.NoticeReadEvent
import app.network.auth.NetworkModule
import org.greenrobot.eventbus.EventBus

/**
 * 列表项点击后调用的已读接口（消息接口与公告接口任一成功即发 [NoticeReadEvent]）。
 */
class MarkReadCoroutine(private val noticeId: Long) {

    suspend fun run() {
        val okMsg = runCatching {
            NetworkModule.getApiService().readMessage(1, noticeId)
        }.getOrNull()?.isOk() ?: false
        val okNotice = runCatching {
            NetworkModule.getApiService().readNotice(noticeId)
        }.getOrNull()?.isOk() ?: false
        if (okMsg || okNotice) {
            EventBus.getDefault().post(NoticeReadEvent(noticeId))
        }
    }
}
