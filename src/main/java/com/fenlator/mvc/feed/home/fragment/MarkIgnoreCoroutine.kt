/*
 * Asks the server to ignore one media item, then removes the item from the feed and repairs the
 * fragment's playback positions. The request runs on the IO dispatcher and handles errors and
 * auth-invalid codes the same way the app's API caller does. The list update runs back on the
 * caller's context. If the position is out of range, the whole list is reloaded with playback
 * requested instead. A toast then reports success or the server's message.
 */
package com.fenlator.mvc.feed.home.fragment

import com.blankj.utilcode.util.ToastUtils

import android.util.Log
import app.api.ApiService
import com.fenlator.mvc.quickenjoy.QuickEnjoyService
import com.fenlator.R
import com.fenlator.ext.ToastUtils2
import com.fenlator.mvc.quickenjoy.MediaIgnoreActionBody
import helpers.BuilderStartHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import log.LogHelper
import app.media2.MediaBean
import top.lanrolia.common.AppContainer
import top.lanrolia.common.net.ApiException
import java.util.concurrent.CancellationException

internal class MarkIgnoreCoroutine(
    private val fragment: FeedChildFragment,
    private val position: Int,
    private val item: MediaBean
) {
    suspend fun run() {
        val result = withContext(Dispatchers.IO) {
            AppContainer.getInstance().apiCaller.beforeRequest()
            // Cancellation is rethrown so that the coroutine still stops. Any other throwable is
            // logged and turned into an error response instead of escaping.
            val response = try {
                QuickEnjoyService.api.markMediaIgnore(
                    MediaIgnoreActionBody(item.businessType ?: 1, item.businessId)
                )
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                Log.e("ApiCaller", "request error", e)
                top.lanrolia.common.net.ApiResponse.fromError(ApiException.fromThrowable(e))
            }
            // Codes listed as auth-invalid trigger the configured handler
            val apiConfig = AppContainer.getInstance().apiCaller
            if (BuilderStartHelper.contains(response.code, apiConfig.authInvalidCodes)) {
                LogHelper.logWithValue(response.code, "request auth invalid code=", "ApiCaller")
                apiConfig.onAuthInvalid()
            }
            response
        }
        // Success needs both a successful response and a response body of exactly true. A null or
        // false body counts as failure.
        if (result.isSuccess() && result.getResponseData() == true) {
            if (position >= 0) {
                val adapter = fragment.adapter
                val itemCount = adapter.items.size
                if (position < itemCount) {
                    val currentItem = adapter.items[position]
                    // The player is stopped when the row is playing. It is also stopped when the
                    // row is not marked as playing but its id matches the fragment's current play
                    // id.
                    if (!currentItem.isPlaying) {
                        if (fragment.currentPlayId == currentItem.businessId) {
                            fragment.playerViewModel.stop()
                        }
                    } else {
                        fragment.playerViewModel.stop()
                    }
                    adapter.removeItem(position)
                    // Rows from the removed index onward are rebound, because each of their
                    // positions has shifted down by one.
                    fragment.adapter.notifyItemRangeChanged(position, adapter.items.size - position)
                    if (fragment.playingPosition == position) {
                        fragment.playingPosition = -1
                    }
                    if (fragment.nextPosition == position) {
                        fragment.nextPosition = -1
                    }
                    // The center stays on the same index, clamped to the new last row. Removing
                    // index 4 from 5 rows leaves lastIndex at 3, so centerPosition becomes 3. An
                    // emptied list gives -1.
                    val lastIndex = adapter.items.size - 1
                    fragment.centerPosition = if (position > lastIndex) {
                        lastIndex
                    } else {
                        position
                    }
                    // Posted to the main handler, so onScrollSettled runs on a later loop pass
                    // rather than inside this update.
                    fragment.mainHandler.post { fragment.onScrollSettled() }
                } else {
                    fragment.reloadList(needPlay = true)
                }
            } else {
                fragment.reloadList(needPlay = true)
            }
            ToastUtils.showShort(fragment.getString(R.string.quickenjoy))
        } else {
            // A null or blank server message falls back to a fixed text.
            ToastUtils.showShort(
                result.msg?.ifBlank { "操作失败，请稍后再试" } ?: "操作失败，请稍后再试"
            )
        }
    }
}
