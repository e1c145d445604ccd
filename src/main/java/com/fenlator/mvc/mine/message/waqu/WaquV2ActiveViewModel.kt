/*
 * Loads one page of notices into a StateFlow that the screen can observe.
 */
package com.fenlator.mvc.mine.message.waqu

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.network.auth.NetworkModule
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class WaquV2ActiveViewModel : ViewModel() {

    private val mutableState = MutableStateFlow(WaquV2ActiveUiState())

    val state: StateFlow<WaquV2ActiveUiState> = mutableState.asStateFlow()

    var loadJob: Job? = null

    /**
     * The state is set twice: first loading with the old items, then the result. With pageNum 1
     * and pageSize 30, only the first 30 rows are requested.
     */
    fun load(): Job =
        viewModelScope.launch {
            val previous = mutableState.value.items
            mutableState.value = WaquV2ActiveUiState(loading = true, items = previous)
            // runCatching turns a thrown network error into a failed Result, so the coroutine
            // still reaches the final state update.
            val response = runCatching {
                NetworkModule.getApiService().queryNoMoreRemindList(
                    mapOf("pageNum" to "1", "pageSize" to "30")
                )
            }
            val apiBody = response.getOrNull()?.takeIf { it.isOk() }?.getData()
            // An empty or failed response keeps the items already shown
            val data = apiBody?.rows?.ifEmpty { previous } ?: previous
            // The error text comes from the thrown exception first, and otherwise from the server
            // message of a response that is not ok. A successful response gives null.
            mutableState.value = WaquV2ActiveUiState(
                loading = false,
                items = data,
                errorMessage = response.exceptionOrNull()?.message
                    ?: response.getOrNull()?.takeIf { !it.isOk() }?.getMessage()
            )
        }
}
