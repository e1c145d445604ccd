/*
 * Wraps showPanel(true) as a no-argument callback.
 */
package com.fenlator.mvc.novel.player

class ShowPanelAction(
    private val fragment: NovelPlayerFragment
) : Function0<Unit> {
    override fun invoke() {
        fragment.showPanel(true)
    }
}
