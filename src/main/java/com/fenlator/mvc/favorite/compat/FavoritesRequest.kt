/*
 * A view model that runs the favourites page's server calls in viewModelScope and sets each
 * outcome on a LiveData as a ResourceState. The three block classes build the API calls. request
 * runs whichever block it is given and maps the response to Success or Error on the result it was
 * handed.
 */
package com.fenlator.mvc.favorite.compat

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.fenlator.mvc.home.bean.HomeListBean
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import net.jalvovia.ApiException
import resource.ResourceState
import top.lanrolia.common.net.ApiResponse

/** The favourites page's requests (L4): a folder's items, removing items, deleting the folder. */
class FavoritesRequest : BaseViewModel() {
    val favoritesResult = MutableLiveData<ResourceState<HomeListBean>>()
    val deleteFolderResult = MutableLiveData<ResourceState<Boolean>>()
    val removeFavoritesResult = MutableLiveData<ResourceState<Boolean>>()

    /** Runs [block] and posts Success with its data when the server answered ok, else Error. */
    fun <T> request(result: MutableLiveData<ResourceState<T>>, block: suspend () -> ApiResponse<T>) {
        viewModelScope.launch {
            // Setting value directly, not through postValue, works because viewModelScope runs on
            // the main dispatcher.
            result.value = try {
                val response = block()
                val data = response.data
                // Success needs both the ok flag and non-null data. An ok answer with null data
                // becomes an Error that carries the server's code and msg.
                if (response.isSuccess() && data != null) ResourceState.Success(data)
                else ResourceState.Error(ApiException(response.code, response.msg))
            } catch (e: CancellationException) {
                // Rethrown so that cancelling the scope, as when the view model is cleared, ends
                // the coroutine instead of posting an Error.
                throw e
            } catch (e: Throwable) {
                // Any other failure, such as a network exception, becomes an Error with code -1
                // and its message, or an empty message if it has none.
                ResourceState.Error(ApiException(-1, e.message ?: ""))
            }
        }
    }
}

/** One page of a folder's items, of one business type (0 = all). */
class LoadFavoritesBlock(
    private val businessType: Int,
    private val pageNum: Int,
    private val pageSize: Int,
    private val folderId: Long,
    completion: kotlin.coroutines.Continuation<*>?
) : suspend () -> ApiResponse<HomeListBean> {
    override suspend fun invoke(): ApiResponse<HomeListBean> {
        val params = HashMap<String, String>()
        params["folderId"] = folderId.toString()
        // Only types 1 to 3 are sent. For businessType 0, the map holds just folderId, pageNum and
        // pageSize, so the list is not filtered by type.
        if (businessType in 1..3) params["businessType"] = businessType.toString()
        params["pageNum"] = pageNum.toString()
        params["pageSize"] = pageSize.toString()
        return FavoriteFolderApi.getService().getFavoriteList(params)
    }
}

/** Takes the given items out of the folder. */
class RemoveFavoritesBlock(
    private val businessIds: List<Long?>,
    private val folderId: Long,
    completion: kotlin.coroutines.Continuation<*>?
) : suspend () -> ApiResponse<Boolean> {
    /**
     * Null ids are dropped before sending, so a list of only nulls sends an empty list.
     */
    override suspend fun invoke(): ApiResponse<Boolean> =
        FavoriteFolderApi.getService().batchCancelFolder(
            app.favorite.FavoriteFolderBody(businessIds = businessIds.filterNotNull(), folderId = folderId)
        )
}

/** Deletes the folder. */
class DeleteFolderBlock(
    private val folderId: Long,
    completion: kotlin.coroutines.Continuation<*>?
) : suspend () -> ApiResponse<Boolean> {
    override suspend fun invoke(): ApiResponse<Boolean> =
        FavoriteFolderApi.getService().deleteFolder(app.favorite.FavoritesDeleteBody(folderId))
}
