/*
 * Loads pages of the user's commented answers and publishes them as an immutable UI state. Page 1
 * replaces the list, and later pages append to it.
 */
package com.fenlator.mvc.mine.message.waqu

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.network.auth.NetworkModule
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class WaquV2AnswerViewModel : ViewModel() {
    /**
     * Public and mutable: toggleLike writes to it directly, besides loadPage.
     */
    val _uiState =
        MutableStateFlow(WaquV2AnswerUiState())
    val uiState: StateFlow<WaquV2AnswerUiState> =
        _uiState.asStateFlow()
    /**
     * Decides whether loadPage appends or replaces; loadPage never changes it, so callers must set
     * it to match the page they request.
     */
    var currentPage = 1

    fun loadPage(page: Int) {
        viewModelScope.launch {
            val response = runCatching {
                NetworkModule.getApiService().myCommentedList(
                    mapOf(
                        "pageNum" to page.toString(),
                        "pageSize" to "30"
                    )
                )
            }.getOrNull()
            // A thrown request or a non-ok response leaves the current items unchanged.
            if (response?.isOk() == true) {
                val rows = response.getData().rows.orEmpty()
                // For example, with currentPage 2 and 30 rows shown, 30 new rows give 60; with
                // currentPage 1, the new rows replace the list.
                val mergedRows = if (currentPage != 1 && _uiState.value.items.isNotEmpty()) {
                    _uiState.value.items + rows
                } else {
                    rows
                }
                _uiState.value =
                    _uiState.value.copy(items = mergedRows)
            }
        }
    }
}
