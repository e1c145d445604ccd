/*
 * Fetches the first page of up to 30 liked entries and publishes it through a state flow,
 * replacing the list on each refresh.
 */
package com.fenlator.mvc.mine.message.waqu

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import app.network.auth.NetworkModule

class WaquV2ThumbedUpViewModel : ViewModel() {
    private val _uiState = MutableStateFlow(WaquV2ThumbedUpUiState())
    val state: StateFlow<WaquV2ThumbedUpUiState> = _uiState.asStateFlow()

    fun refresh() {
        viewModelScope.launch {
            val p = mapOf("pageNum" to "1", "pageSize" to "30")
            val response = runCatching {
                NetworkModule.getApiService().myLikeList(p)
            }.getOrNull()
            // A thrown call or non-OK response keeps the current items; an OK response with no
            // data yields an empty list.
            val items = if (response?.isOk() == true) {
                response.getData()?.rows ?: emptyList()
            } else {
                _uiState.value.items
            }
            _uiState.value = WaquV2ThumbedUpUiState(items = items)
        }
    }
}
