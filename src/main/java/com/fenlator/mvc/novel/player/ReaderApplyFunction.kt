/*
 * Adapts a settings callback into the fragment's applySettings, always passing true.
 */
package com.fenlator.mvc.novel.player

class ReaderApplyFunction(
    private val receiver: NovelPlayerFragment,
) : (NovelReaderSettings) -> Unit {
    override fun invoke(newSettings: NovelReaderSettings) {
        receiver.applySettings(newSettings, true)
    }
}
