package com.fenlator.mvc.novel.player

import kotlin.jvm.internal.Ref

class ReaderToggleTertiaryFlag(
    private val settingsRef: Ref.ObjectRef<NovelReaderSettings>,
) : (Boolean) -> NovelReaderSettings {
    /**
     * Copies the ref's value at call time; only hideStatusBar differs.
     */
    override fun invoke(value: Boolean): NovelReaderSettings = settingsRef.element.copy(hideStatusBar = value)
}
