/*
 * Sends one danmaku, built from chapterId, content and second, through the moderation API, and
 * reports the outcome on the view model's _barrageResult flow. Success emits the same chapterId,
 * content and second; otherwise a Failure carries the chapterId and the response's error message.
 * Afterwards _barrageSend goes back to Idle, whichever result was emitted.
 */
package com.fenlator.mvc.drama.home.viewmodel

import barrage.BarrageSendBody
import moderation.BarrageModerationApi
import moderation.ChapterContentResult
import moderation.SendState
import top.lanrolia.common.net.apiCall

class SendDanmakuAction(
    private val model: DanMuViewModel,
    private val chapterId: Long,
    private val content: String,
    private val second: Long
) {
    suspend operator fun invoke() {
        val response = apiCall {
            BarrageModerationApi.get().sendBarrage(
                BarrageSendBody(second, content, chapterId)
            )
        }
        // A false response body counts as a failure even when the call itself succeeded.
        if (response.isSuccess() && response.getResponseData() as Boolean) {
            model._barrageResult.emit(
                ChapterContentResult.Success(
                    chapterId,
                    content,
                    second
                )
            )
        } else {
            model._barrageResult.emit(
                ChapterContentResult.Failure(
                    chapterId,
                    response.getErrorMsg()
                )
            )
        }
        model._barrageSend.value = SendState.Idle
    }
}
