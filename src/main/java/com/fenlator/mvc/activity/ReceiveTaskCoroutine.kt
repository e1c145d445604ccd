/*
 * Runs as a suspend lambda that claims one task reward. It builds the receive body from the site,
 * the task id, the status's cycle key and the app channel, then posts it. On code 200 it shows the
 * claimed toast and reloads the fragment's activity center. It follows the same flow as
 * LotteryDrawCoroutine but has no request id and does not read the response data.
 */
package com.fenlator.mvc.activity

import com.blankj.utilcode.util.ToastUtils
import com.fenlator.R
import config.SiteConfig
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import system.SystemUtil

internal class ReceiveTaskCoroutine(
    private val fragment: ActivityCenterFragment, private val taskId: Long, private val status: ActivityTaskStatusBean?,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>? = null,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val result = runCatching {
            val api = ActivityApi.api
            val siteId = SiteConfig.currentSiteId()
            // When status is null, the body is sent with a null cycleKey.
            val cycleKey = status?.cycleKey
            val channelId = SystemUtil.getChannelIdFromApp()
            val body = ActivityTaskReceiveBody(siteId, taskId, cycleKey, "android", "sampleapp", "com.example.sampleapp", channelId, "3192")
            api.receiveTask(body)
        }
        // Cancellation caught by runCatching is rethrown here so that it stops the coroutine
        // instead of turning into a failure toast.
        result.exceptionOrNull()?.let { if (it is CancellationException) throw it }
        val response = result.getOrNull()
        // A response that arrives with any code other than 200 is treated like a thrown error and
        // goes to the toast below.
        if (result.isSuccess && response != null && response.code == 200) {
            ToastUtils.showShort(R.string.activity_task_reward_claimed)
            fragment.loadActivityCenter()
            return
        }
        // Message order: the thrown exception's message, then response.msg, then a fixed fallback
        // text.
        ToastUtils.showShort(result.exceptionOrNull()?.message ?: response?.msg ?: fragment.getString(R.string.activity_task_claim_failed))
    }
}
