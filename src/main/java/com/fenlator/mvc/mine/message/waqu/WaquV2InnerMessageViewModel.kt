/*
 * Holds the state of one sender's station message list as a StateFlow. fetchMessages first
 * publishes a loading state over the current rows, then one final state built from the server's
 * answer for page 1 of 30.
 */
package com.fenlator.mvc.mine.message.waqu

import androidx.lifecycle.ViewModel
import app.network.auth.NetworkModule
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/** Station messages of one sender identity (M3), first page of 30. */
class WaquV2InnerMessageViewModel : ViewModel() {
    private val _state = MutableStateFlow(WaquV2InnerMessageUiState())
    val state: StateFlow<WaquV2InnerMessageUiState> = _state.asStateFlow()
    var loadJob: Job? = null

    suspend fun fetchMessages(identityId: Long) {
        val previous = _state.value.items
        // Keeping the previous rows while loading means the list does not go blank during a
        // reload.
        _state.value = WaquV2InnerMessageUiState(loading = true, items = previous)
        val result = runCatching {
            NetworkModule.getApiService().getStationMessageList(identityId, mapOf("pageNum" to "1", "pageSize" to "30"))
        }
        val response = result.getOrNull()
        // A thrown error sets errorMessage to its message, a refused answer uses the server's
        // message, and success leaves it null.
        val ok = response?.isOk() == true
        // A failed load keeps the rows already shown.
        _state.value = WaquV2InnerMessageUiState(
            loading = false,
            items = if (ok) response!!.getData()?.rows ?: emptyList() else previous,
            errorMessage = result.exceptionOrNull()?.message ?: response?.takeUnless { ok }?.getMessage(),
            successfulResponse = ok
        )
    }
}
