/*
 * Collects UI state only while the view is at least STARTED, restarting collection each time it
 * returns there.
 */
package com.fenlator.mvc.comic.player

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

private suspend fun ComicPlayerFragment.observeDataCoroutine() {
    viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
        collectUiStateCoroutine()
    }
}
