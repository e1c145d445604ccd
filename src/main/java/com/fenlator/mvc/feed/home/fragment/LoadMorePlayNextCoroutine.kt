/*
 * Fetches the page after the ones already shown, appends it to the feed adapter, then schedules
 * playback to continue from the given position. An unsuccessful result, an empty page and a thrown
 * exception are all handled the same way: the player is stopped and the fragment's loading-more
 * and play-next-pending flags are cleared.
 */
package com.fenlator.mvc.feed.home.fragment

import android.os.Handler
import android.os.Looper
import com.fenlator.ext.ToastUtils2
import com.fenlator.mvc.comic.player.ComicPlayerTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class LoadMorePlayNextCoroutine(
    private val fragment: FeedChildFragment,
    private val currentPosition: Int
) {
    suspend fun run() {
        try {
            val adapter = fragment.adapter
            val itemCount = adapter.items.size
            // Pages are taken as ten items each. An empty list counts as page 1, and 25 items
            // gives (24 / 10) + 1 = 3, so page 4 is requested next.
            val currentPage = if (itemCount == 0) 1 else (itemCount - 1) / 10 + 1
            val result = fragment.fetchPage(currentPage + 1)
            if (!result.isSuccess()) {
                ToastUtils2.logDebug(fragment.logTag)
                fragment.isLoadingMore = false
                fragment.playerViewModel.stop()
                fragment.isPlayNextPending = false
                return
            }
            val data = result.data
            if (data.isNullOrEmpty()) {
                ToastUtils2.logInfo(fragment.logTag)
                fragment.isLoadingMore = false
                fragment.playerViewModel.stop()
                fragment.isPlayNextPending = false
                return
            }
            ToastUtils2.logInfo(fragment.logTag)
            data.forEach { item ->
                if (item.chapterList == null) {
                    item.chapterList = emptyList()
                }
            }
            adapter.items.addAll(data)
            adapter.notifyDataSetChanged()
            // The player task is posted to the main looper with a 100 ms delay, after the adapter
            // has been told that its data changed.
            withContext(Dispatchers.Main) {
                Handler(Looper.getMainLooper()).postDelayed(
                    ComicPlayerTask(currentPosition, fragment),
                    100L
                )
            }
        } catch (e: Exception) {
            ToastUtils2.logDebug(fragment.logTag)
            fragment.isLoadingMore = false
            fragment.playerViewModel.stop()
            fragment.isPlayNextPending = false
        }
    }
}
