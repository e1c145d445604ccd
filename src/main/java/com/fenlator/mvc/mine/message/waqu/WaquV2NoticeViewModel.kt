/*
 * Loads one notice's detail into a state flow, optionally marking it read in parallel. Each load
 * first resets the state to loading, then replaces it wholesale with the outcome, carrying
 * renderVersion forward.
 */
package com.fenlator.mvc.mine.message.waqu

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import app.network.auth.NetworkModule

class WaquV2NoticeViewModel : ViewModel() {
    private val _uiState = MutableStateFlow(WaquV2NoticeUiState())
    val state: StateFlow<WaquV2NoticeUiState> = _uiState.asStateFlow()

    fun load(markRead: Boolean, noticeId: Long) {
        viewModelScope.launch {
            // Kept so the reset and final states continue one counter, e.g. version 2 stays 2 when
            // no notice arrives and becomes 3 when one does.
            val previousRenderVersion = _uiState.value.renderVersion
            _uiState.value = WaquV2NoticeUiState(
                loading = true,
                renderVersion = previousRenderVersion
            )
            if (markRead) {
                // A separate child launch, so the read call neither delays nor fails the detail
                // query; its errors are swallowed by runCatching.
                viewModelScope.launch {
                    runCatching {
                        NetworkModule.getApiService().readNotice(noticeId)
                    }
                }
            }
            val result = runCatching {
                NetworkModule.getApiService().queryNoticeDetail(noticeId.toString())
            }
            val response = result.getOrNull()
            val successfulResponse = response?.isOk() == true
            val notice = response?.takeIf { it.isOk() }?.getData()
            // Error text prefers the thrown exception's message, else a non-OK response's message;
            // it is null when the response is OK.
            _uiState.value = WaquV2NoticeUiState(
                loading = false,
                notice = notice,
                errorMessage = result.exceptionOrNull()?.message
                    ?: response?.takeUnless { it.isOk() }?.getMessage(),
                completed = true,
                successfulResponse = successfulResponse,
                renderVersion = if (notice != null) previousRenderVersion + 1 else previousRenderVersion
            )
        }
    }
}
