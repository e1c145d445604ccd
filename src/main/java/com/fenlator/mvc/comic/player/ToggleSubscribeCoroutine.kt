package com.fenlator.mvc.comic.player

import com.fenlator.mvc.mine.subscribe.SubscribeRepository
import com.fenlator.mvc.mine.subscribe.SubscribeSaveBody
import kotlinx.coroutines.flow.update

class ToggleSubscribeCoroutine(
    private val snapshot: ComicPlayerState,
    private val viewModel: ComicPlayerViewModel,
) {
    suspend fun run() {
        // A thrown request is captured here instead of escaping the coroutine.
        val result = runCatching {
            SubscribeRepository.get().save(
                SubscribeSaveBody(
                    snapshot.businessType,
                    snapshot.businessId,
                )
            )
        }
        // When the answer is not a success, its message becomes the error. Otherwise the error is cleared.
        result.getOrNull()?.let { resp ->
            if (resp.isSuccess()) {
                // Without a server answer, assume the subscription flipped
                val subscribed = resp.data?.subscribed ?: !snapshot.subscribed
                viewModel.state.update { it.copy(subscribed = subscribed, error = null) }
            } else {
                viewModel.state.update { it.copy(error = resp.msg) }
            }
        }
        // A failed request leaves subscribed untouched and only sets error, which is null if the
        // exception has no message.
        result.exceptionOrNull()?.let { error ->
            viewModel.state.update { it.copy(error = error.message) }
        }
    }
}
