/*
 * Builds and shows a settings sub-dialog when invoked. The shared refs go into a
 * SettingsUpdateFunction, and that function becomes the change callback for a SettingsGroupBuilder
 * working on a fresh ref to the current settings.
 */
package com.fenlator.mvc.comic.player

import android.widget.TextView
import kotlin.jvm.internal.Ref

/**
 * 以当前设置的副本弹出设置子弹窗，设置变化时交给 SettingsUpdateFunction 处理
 */
class DisplaySettingsLambda(
    private val fragment: ComicPlayerFragment,
    private val current: Ref.ObjectRef<ComicReaderSettings>,
    private val readingGroup: Ref.ObjectRef<TextView?>,
    private val interactionGroup: Ref.ObjectRef<TextView?>,
    private val displayGroup: Ref.ObjectRef<TextView?>,
    private val autoOfflineGroup: Ref.ObjectRef<TextView?>,
) : Function0<Any?> {

    override fun invoke(): Any? {
        val settings = current.element
        val updateFunction = SettingsUpdateFunction(fragment, current, readingGroup, interactionGroup, displayGroup, autoOfflineGroup)
        // This new ref holds the same settings object as current, so reassigning its element
        // leaves current unchanged.
        val tempRef = Ref.ObjectRef<ComicReaderSettings>().apply { element = settings }
        fragment.showOptionsDialog(2131951971, fragment.createDialogContent(SettingsGroupBuilder(fragment, tempRef, updateFunction)))
        return Unit
    }
}
