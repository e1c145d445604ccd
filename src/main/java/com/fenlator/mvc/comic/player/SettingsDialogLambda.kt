/*
 * Opens the second settings sub-dialog when invoked and always returns Unit. The shared refs feed
 * a SettingsDialogRefresher, and that refresher becomes the change callback for a
 * SettingsGroupBuilder2 working on a fresh ref to the current settings.
 */
package com.fenlator.mvc.comic.player

import android.widget.TextView
import kotlin.jvm.internal.Ref

/**
 * 以当前设置的副本弹出设置子弹窗，设置变化时交给 SettingsDialogRefresher 处理
 */
class SettingsDialogLambda(
    private val fragment: ComicPlayerFragment,
    private val current: Ref.ObjectRef<ComicReaderSettings>,
    private val readingGroup: Ref.ObjectRef<TextView?>,
    private val interactionGroup: Ref.ObjectRef<TextView?>,
    private val displayGroup: Ref.ObjectRef<TextView?>,
    private val autoOfflineGroup: Ref.ObjectRef<TextView?>,
) : Function0<Any?> {

    override fun invoke(): Any? {
        val settings = current.element
        val updateFunction = SettingsDialogRefresher(fragment, current, readingGroup, interactionGroup, displayGroup, autoOfflineGroup)
        // This ref holds the same settings instance as current, not a copied object, so
        // reassigning its element leaves current unchanged.
        val tempRef = Ref.ObjectRef<ComicReaderSettings>().apply { element = settings }
        fragment.showOptionsDialog(2131951972,
                                   fragment.createDialogContent(SettingsGroupBuilder2(fragment, tempRef, updateFunction)))
        return Unit
    }
}
