/*
 * Holds LiveData of ResourceState values for views to observe. It fills the folder list by running
 * FolderCompatApiCall on the IO dispatcher, then sets the result on the main-thread scope.
 * removeResult and statusLiveData are one object, so a value set through either reaches observers
 * of both.
 */
package com.fenlator.mvc.mine

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.favorite.FavoriteFolderListBean
import app.order2.ListenOrderHistory
import com.fenlator.mvc.home.bean.HomeListBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import net.jalvovia.ApiException
import resource.ResourceState

/**
 * Mine模块相关的ViewModel
 * 直接发起网络请求，通过LiveData暴露状态供视图层观察
 */
class MineListenViewModel : BaseViewModel() {
    val homeListLiveData = MutableLiveData<ResourceState<HomeListBean>>()

    val orderHistoryLiveData = MutableLiveData<ResourceState<ListenOrderHistory>>()

    val folderListLiveData = MutableLiveData<ResourceState<FavoriteFolderListBean>>()

    val toggleLiveData = MutableLiveData<ResourceState<Boolean>>()

    val statusLiveData = MutableLiveData<ResourceState<Boolean>>()

    /** The same LiveData as [statusLiveData], which carries the result of removing listen history. */
    @JvmField
    val removeResult = statusLiveData

    fun loadFolderCompatList(pageNum: Int, pageSize: Int) {
        viewModelScope.launch {
            val response = withContext(Dispatchers.IO) {
                FolderCompatApiCall(pageNum, pageSize)()
            }
            val data = response.data
            // Success needs both isSuccess and non-null data; otherwise the code and msg go into
            // an ApiException, so a successful response with no body still shows as an error.
            folderListLiveData.value = if (response.isSuccess && data != null) {
                ResourceState.Success(data)
            } else {
                ResourceState.Error(ApiException(response.code, response.msg))
            }
        }
    }

}
