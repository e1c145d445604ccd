/*
 * Callback that reruns cacheWholeDrama with leaseConfirmed true in a coroutine tied to the
 * fragment's view lifecycle.
 */
package com.fenlator.mvc.drama.detail

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

internal class CacheWholeDramaAction(
    private val fragment: DramaDetailFragment,
) : () -> Unit {
    override fun invoke() {
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            fragment.cacheWholeDrama(leaseConfirmed = true)
        }
    }
}
