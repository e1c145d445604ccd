package com.fenlator.mvc.apprelease

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * The upgrade check that the settings screen launches: AppReleaseViewModel.checkUpgrade, whose
 * result reaches updateResult.
 */
class CheckUpgradeCoroutine(private val viewModel: AppReleaseViewModel, completion: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.checkUpgrade()
}
