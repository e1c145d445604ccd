package com.fenlator.mvc.novel.player

import kotlin.jvm.internal.Ref

class ReaderToggleQuaternaryFlag(
    private val settingsRef: Ref.ObjectRef<NovelReaderSettings>,
) : (Boolean) -> NovelReaderSettings {
    /**
     * Copies the ref's value at call time; only showChapterTitleIndicator differs.
     */
    override fun invoke(value: Boolean): NovelReaderSettings = settingsRef.element.copy(showChapterTitleIndicator = value)
}
