/*
 * Marks a feed item as ignored through the quick-enjoy service. On success it reports dislike
 * feedback, pauses playback if that title is playing, removes the item from the adapter and shows
 * a confirmation toast. The network call runs on the IO dispatcher and turns thrown errors into an
 * error response, while cancellation still propagates. Auth-invalid codes reach the app-wide
 * handler before the result is checked. A failed or non-true result only shows an error toast and
 * leaves the list unchanged.
 */
package com.fenlator.mvc.feed.v3

import com.blankj.utilcode.util.ToastUtils

import android.util.Log
import androidx.recyclerview.widget.RecyclerView
import com.fenlator.mvc.quickenjoy.MediaIgnoreActionBody
import com.fenlator.mvc.quickenjoy.QuickEnjoyService
import top.lanrolia.common.AppContainer
import top.lanrolia.common.net.ApiException
import top.lanrolia.common.net.ApiResponse
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun FeedV3Fragment.markIgnore(
    item: FeedItem,
    position: Int,
    businessType: Int,
    businessId: Long
) {
    val response = withContext(Dispatchers.IO) {
        AppContainer.getInstance().apiCaller.beforeRequest()
        val result: ApiResponse<Boolean> = try {
            QuickEnjoyService.getInstance().markMediaIgnore(
                MediaIgnoreActionBody(businessType, businessId)
            )
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Log.e("ApiCaller", "request error", e)
            top.lanrolia.common.net.ApiResponse.fromError(ApiException.fromThrowable(e))
        }
        // Responses carrying an auth-invalid code are handed to the configured handler
        val apiCaller = AppContainer.getInstance().apiCaller
        if (result.code in apiCaller.authInvalidCodes) {
            Log.w("ApiCaller", "request auth invalid code=${result.code}")
            apiCaller.onAuthInvalid()
        }
        result
    }
    // Success needs both the success flag and data exactly true, so null data counts as failure.
    if (!response.isSuccess || response.data != true) {
        ToastUtils.showShort(
            response.message?.ifBlank { "操作失败，请稍后再试" } ?: "操作失败，请稍后再试"
        )
        return
    }

    reportFeedback(item, "dislike")
    // The title marked goes silent when it is the one that plays.
    if (player.currentSong.value?.let { com.fenlator.utils.MediaUtils.businessIdOf(it) } == businessId) player.pause()
    if (balancedAdapter != null) {
        balancedAdapter?.let { adapter ->
            if (position in adapter.items.indices) {
                adapter.removeAt(position)
                if (adapter.items.isEmpty()) setEmptyState(true)
                // Items after the removed one shift up, so their rows are rebound, and the full
                // refresh is posted to run later on the view's queue.
                adapter.notifyItemRangeChanged(position, adapter.items.size - position)
                pendingPosition = RecyclerView.NO_POSITION
                listView().post(adapter::notifyDataSetChanged)
            } else {
                // A position outside the list removes nothing; the empty state follows the list.
                setEmptyState(adapter.items.isEmpty())
            }
        }
    }
    ToastUtils.showShort(getString(2131953611))
}
