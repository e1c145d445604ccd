package com.fenlator.mvc.novel.player

import kotlin.jvm.internal.Ref

/** The settings with the reading-progress indicator switched as the checkbox says; the rest are kept. */
class ReadingProgressUpdater(
    private val settingsRef: Ref.ObjectRef<NovelReaderSettings>,
) : (Boolean) -> NovelReaderSettings {
    override fun invoke(value: Boolean): NovelReaderSettings = settingsRef.element.copy(showReadingProgressIndicator = value)
}
