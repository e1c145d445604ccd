/*
 * Submits content off the main thread through apiCall and publishes the outcome to submitResult as
 * a Success or an Error state.
 */
package com.fenlator.mvc.mine.popup.compat

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import net.jalvovia.ApiException
import resource.ResourceState

class SeekingSubmitViewModel : BaseViewModel() {
    val submitResult = MutableLiveData<ResourceState<Boolean>>()

    fun submit(content: String) {
        viewModelScope.launch {
            val response = withContext(Dispatchers.IO) {
                apiCall(content)
            }
            val data = response.data
            // Success requires both isSuccess and non-null data. A successful response with null
            // data still becomes an Error carrying its code and msg.
            val state = if (response.isSuccess() && data != null) {
                ResourceState.Success(data)
            } else {
                ResourceState.Error(ApiException(response.code, response.msg))
            }
            // setValue runs after withContext returns to viewModelScope's main dispatcher.
            submitResult.setValue(state)
        }
    }
}
