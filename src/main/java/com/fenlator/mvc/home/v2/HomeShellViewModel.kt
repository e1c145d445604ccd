package com.fenlator.mvc.home.v2

import androidx.lifecycle.ViewModel
import app.network.auth.NetworkModule
import com.fenlator.mvc.search.SearchService
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update

/**
 * The v2 home shell's state: the hot keywords of its search bar and whether the message bell
 * shows the unread dot. [loaded] is set once the first keyword request was made.
 */
class HomeShellViewModel : ViewModel() {
    data class ShellState(
        val hotKeywords: List<String> = emptyList(),
        val hasUnreadMessage: Boolean = false,
    )

    val mutableShellState = MutableStateFlow(ShellState())
    val shellState: StateFlow<ShellState> = mutableShellState

    companion object {
        /** Refreshes the hot keywords (RefreshHotKeywordsCoroutine), under the name its continuation calls. */
        @JvmStatic
        @JvmName("access\$requestHotKeywords")
        suspend fun requestHotKeywords(viewModel: HomeShellViewModel) = RefreshHotKeywordsCoroutine(viewModel)
    }

    var loaded = false
}

/** Loads the hot search words into the shell state; a failed request keeps the words shown. */
suspend fun RefreshHotKeywordsCoroutine(viewModel: HomeShellViewModel) {
    val words = try {
        SearchService.service.fetchHotWords().keywords.mapNotNull { it.keyword?.takeIf(String::isNotBlank) }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        return
    }
    viewModel.mutableShellState.update { it.copy(hotKeywords = words) }
}

/** Sets the unread dot from the message counts; a failed request keeps the dot as it is. */
suspend fun RefreshUnreadMessageCoroutine(viewModel: HomeShellViewModel) {
    val counts = try {
        NetworkModule.getApiService().queryMessageUnread().takeIf { it.isOk() }?.getData()
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        null
    } ?: return
    val total = listOf(counts.commentCount, counts.likeCount, counts.activityCount, counts.mailCount)
        .sumOf { it?.toIntOrNull() ?: 0 }
    viewModel.mutableShellState.update { it.copy(hasUnreadMessage = total > 0) }
}
