package com.fenlator.mvc.drama.detail

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

/** After an unlock through the detail page's coin popup, the episode list is loaded again. */
class UnlockEpisodeCallback(private val fragment: DramaDetailFragment) : (Boolean) -> Unit {
    override fun invoke(unlocked: Boolean) {
        if (unlocked) {
            fragment.lifecycleScope.launch { TabReloadContinuation(fragment).run() }
        }
    }
}
