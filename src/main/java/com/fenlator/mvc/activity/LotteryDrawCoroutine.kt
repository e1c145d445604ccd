/*
 * Runs as a suspend lambda that requests one lottery draw and reports the outcome in a toast. It
 * builds the draw body from the current site, the pool code, the pool's version, the app channel
 * and a per-request id, then calls ActivityApi. On response code 200 it shows the prize name and
 * reloads the fragment's activity center. Cancellation is rethrown; any other failure, null
 * response or non-200 code ends in an error toast.
 */
package com.fenlator.mvc.activity

import com.blankj.utilcode.util.ToastUtils
import config.SiteConfig
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import system.SystemUtil
import java.util.UUID

internal class LotteryDrawCoroutine(
    private val fragment: ActivityCenterFragment, private val poolCode: String, private val pool: ActivityLotteryPoolBean,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>? = null,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val result = runCatching {
            val api = ActivityApi.api
            val siteId = SiteConfig.currentSiteId()
            val poolVersion = pool.poolVersion
            val channelId = SystemUtil.getChannelIdFromApp()
            val currentTimeMillis = System.currentTimeMillis()
            // The id has the form "lottery_<millis>_xxxxxxxx". The suffix is the first 8
            // characters of a random UUID, which are all hex digits because the UUID's first dash
            // is at index 8.
            val clientRequestId = "lottery_${currentTimeMillis}_${UUID.randomUUID().toString().take(8)}"
            val body = ActivityLotteryDrawBody(siteId, poolCode, poolVersion, "android", "sampleapp", "com.example.sampleapp", channelId, "3192", clientRequestId)
            api.drawLottery(body)
        }
        // runCatching also catches CancellationException. Rethrowing it keeps a cancelled scope
        // from showing an error toast.
        result.exceptionOrNull()?.let { if (it is CancellationException) throw it }
        val response = result.getOrNull()
        if (result.isSuccess && response != null && response.code == 200) {
            val drawResult = response.data
            // If data, its record or the prize name is null, a string resource is shown in place
            // of the name.
            val prizeName = drawResult?.record?.prizeName ?: fragment.getString(2131951692)
            ToastUtils.showShort(fragment.getString(2131951683, prizeName))
            // The center is reloaded only on success, so after a draw the screen shows fresh data
            // from the server.
            fragment.loadActivityCenter()
            return
        }
        // Message order: the thrown exception's message, then response.msg, then a default string.
        ToastUtils.showShort(result.exceptionOrNull()?.message ?: response?.msg ?: fragment.getString(2131951681))
    }
}
