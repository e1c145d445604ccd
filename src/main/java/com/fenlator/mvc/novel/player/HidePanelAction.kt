package com.fenlator.mvc.novel.player

class HidePanelAction(
    private val fragment: NovelPlayerFragment
) : Function0<Unit> {
    /**
     * Wraps hideControls() as a no-argument callback.
     */
    override fun invoke() {
        fragment.hideControls()
    }
}
