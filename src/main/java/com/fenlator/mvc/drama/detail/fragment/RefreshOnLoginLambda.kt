package com.fenlator.mvc.drama.detail.fragment

import common.CoroutineScopes
import kotlinx.coroutines.launch

class RefreshOnLoginLambda(
    private val fragment: DramaEpisodeListFragment,
) : Function1<Boolean, Unit> {
    override fun invoke(loggedIn: Boolean) {
        // Only true triggers an episode refresh; false is ignored.
        if (loggedIn) {
            CoroutineScopes.scopeOf(fragment).launch(block = RefreshEpisodesAfterUnlockCoroutine(fragment, null))
        }
    }
}
