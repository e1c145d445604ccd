/*
 * Loads page one of comment and like messages in parallel. Rows are converted through the
 * fragment, merged and sorted with NameComparator. The fragment then gets the items with a loaded
 * status, or an empty list with a failure status.
 */
package com.fenlator.mvc.mine.message

import com.fenlator.R
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

class LoadDataJob(
    private val fragment: MineInteractionMessageFragment
) {
    suspend fun run() {
        coroutineScope {
            // Each source is asked for page 1 with a page size of 30.
            val map = mapOf("pageNum" to "1", "pageSize" to "30")
            runCatching {
                // This inner scope rethrows a failure from either request, so runCatching catches
                // it rather than the outer scope being cancelled.
                coroutineScope {
                    val commentedRequest = async { FetchCommentsJob(fragment, map).fetch() }
                    val likedRequest = async { FetchLikesJob(fragment, map).fetch() }
                    // A null, failed or row-less response gives an empty list, not an overall
                    // failure.
                    val commentedItems = commentedRequest.await()
                        ?.takeIf { it.isOk() }
                        ?.getData()
                        ?.rows
                        ?.map { row -> fragment.toCommentItem(row) }
                        .orEmpty()
                    val likedItems = likedRequest.await()
                        ?.takeIf { it.isOk() }
                        ?.getData()
                        ?.rows
                        ?.map { row -> fragment.toLikeItem(row) }
                        .orEmpty()
                    (commentedItems + likedItems).sortedWith(NameComparator())
                }
            }.onSuccess { items ->
                fragment.showStatus(R.string.mine_interaction_loaded, true)
                fragment.showItems(items, false)
            }.onFailure {
                fragment.showStatus(R.string.mine_interaction_load_failed, false)
                fragment.showItems(emptyList(), false)
            }
        }
    }
}
