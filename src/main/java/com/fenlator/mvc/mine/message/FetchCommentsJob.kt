/*
 * Fetches the user's commented list with the given paging map. In LIKE mode it skips the request
 * and returns null, which LoadDataJob treats as an empty list.
 */
package com.fenlator.mvc.mine.message

import app.model2.TableCommentedListBean
import app.network.auth.NetworkModule
import app.network2.ApiResponse

class FetchCommentsJob(
    private val fragment: MineInteractionMessageFragment,
    private val map: Map<String, String>
) {
    suspend fun fetch(): ApiResponse<TableCommentedListBean>? {
        return if (fragment.interactionType == MineInteractionMessageFragment.InteractionType.LIKE) {
            null
        } else {
            NetworkModule.getApiService().myCommentedList(map)
        }
    }
}
