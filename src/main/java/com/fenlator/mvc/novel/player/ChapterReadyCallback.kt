package com.fenlator.mvc.novel.player

/**
 * Shows the unlock popup for [chapterId] once ready, if the fragment is still attached.
 */
internal class ChapterReadyCallback(
    /** Outer fragment for accessing view model state. */
    private val fragment: NovelPlayerFragment,
    /** Chapter ID to unlock. */
    private val chapterId: Long
) : (Boolean) -> Unit {
    override fun invoke(ready: Boolean) {
        // Skips the popup if not ready or the fragment is no longer attached.
        if (!ready || !fragment.isAdded) return
        // Business type and id are read at call time, not when the callback was created.
        fragment.showUnlockPopup(
            fragment.viewModel.state.value.businessType,
            fragment.viewModel.state.value.businessId,
            chapterId
        )
    }
}
