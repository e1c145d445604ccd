package com.fenlator.mvc.novel.player

/**
 * Finishes the pending unlock once ready, if the fragment is still attached.
 */
internal class ResumePlaybackCallback(
    /** Outer fragment for accessing `finishPendingUnlock`. */
    private val fragment: NovelPlayerFragment
) : (Boolean) -> Unit {
    override fun invoke(ready: Boolean) {
        // When not ready or detached, the pending unlock is not finished here.
        if (ready && fragment.isAdded) {
            fragment.finishPendingUnlock()
        }
    }
}
