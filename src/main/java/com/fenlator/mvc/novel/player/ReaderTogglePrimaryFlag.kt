/*
 * Builds a copy of the ref's current settings at call time, replacing only nightMode with the
 * argument.
 */
package com.fenlator.mvc.novel.player

import kotlin.jvm.internal.Ref

class ReaderTogglePrimaryFlag(
    private val settingsRef: Ref.ObjectRef<NovelReaderSettings>,
) : (Boolean) -> NovelReaderSettings {
    override fun invoke(value: Boolean): NovelReaderSettings = settingsRef.element.copy(nightMode = value)
}
