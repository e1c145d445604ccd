package com.fenlator.mvc.mine.home

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** The listen page's one-time nav request: asks [viewModel] to load its home nav list. */
class LoadNavJob(
    private val sourceParityEnabled: Boolean,
    private val viewModel: WaquV2ListenV3ViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.loadHomeNav(sourceParityEnabled)
    }
}
