/*
 * Holds observable results for favorite-folder operations and runs API calls through one generic
 * execute path that updates them. Each call runs on the IO dispatcher after the apiCaller's
 * beforeRequest hook. Any thrown failure except cancellation is logged and turned into an error
 * response. Auth-invalid codes then trigger the handler. Back on the scope's dispatcher, the
 * chosen LiveData gets Success or Error.
 */
package com.fenlator.mvc.favorite.compat

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.favorite.FavoriteFolderListBean
import com.fenlator.mvc.home.bean.HomeListBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import net.jalvovia.ApiException
import resource.ResourceState
import java.util.concurrent.CancellationException

class FavoriteFolderCompatRequest : BaseViewModel() {
    @JvmField
    val folders = MutableLiveData<ResourceState<FavoriteFolderListBean>>()
    @JvmField
    val createResult = MutableLiveData<ResourceState<Boolean>>()
    @JvmField
    val updateResult = MutableLiveData<ResourceState<Boolean>>()
    @JvmField
    val deleteResult = MutableLiveData<ResourceState<Boolean>>()
    val homeListResult = MutableLiveData<ResourceState<HomeListBean>>()
    val removeItemsResult = MutableLiveData<ResourceState<Boolean>>()
    val moveItemsResult = MutableLiveData<ResourceState<Boolean>>()

    fun <T> execute(
        state: MutableLiveData<ResourceState<T>>,
        call: suspend () -> top.lanrolia.common.net.ApiResponse<T>,
 ) {
        // viewModelScope cancels this work when the ViewModel is cleared, and setValue below runs
        // after withContext returns to the scope's main dispatcher, as setValue requires.
        viewModelScope.launch {
            val response = withContext(Dispatchers.IO) {
                // Hook run before every request
                top.lanrolia.common.AppContainer.getInstance().apiCaller.beforeRequest()
                val result = try {
                    call()
                } catch (e: CancellationException) {
                    // Rethrown so cancellation ends the coroutine instead of being caught by the
                    // Throwable branch and posted as an Error.
                    throw e
                } catch (e: Throwable) {
                    Log.e("ApiCaller", "request error", e)
                    // Wrapping the failure as a response lets the auth-code check and the state
                    // update run the same way for thrown errors.
                    top.lanrolia.common.net.ApiResponse.fromError(top.lanrolia.common.net.ApiException.fromThrowable(e))
                }
                val apiConfig = top.lanrolia.common.AppContainer.getInstance().apiCaller
                // Codes marking an invalid login trigger the configured handler
                if (result.code in apiConfig.authInvalidCodes) {
                    Log.e("ApiCaller", "request auth invalid code=" + result.code)
                    apiConfig.onAuthInvalid()
                }
                result
            }
            val data = response.data
            // Success needs both response.isSuccess() and non-null data; a response passing isSuccess() but with
            // null data still becomes an Error built from response.code and response.msg.
            state.setValue(if (response.isSuccess() && data != null) ResourceState.Success(data) else ResourceState.Error(ApiException(response.code, response.msg)))
        }
    }
}
