package com.fenlator.mvc.comic.player

import kotlin.jvm.internal.Ref

/**
 * Opens a bottom sheet built from ComicSettingsViewBuilder. Its changes go to a
 * ComicSettingsUpdater that holds the same holder and the four group labels.
 */
class SettingsDialogInvoker(
    private val fragment: ComicPlayerFragment,
    private val current: Ref.ObjectRef<ComicReaderSettings>,
    private val readingGroup: Ref.ObjectRef<android.widget.TextView?>,
    private val interactionGroup: Ref.ObjectRef<android.widget.TextView?>,
    private val displayGroup: Ref.ObjectRef<android.widget.TextView?>,
    private val autoOfflineGroup: Ref.ObjectRef<android.widget.TextView?>,
) : Function0<Unit> {

    override fun invoke() {
        val element = current.element
        val update = ComicSettingsUpdater(
            fragment,
            current,
            readingGroup,
            interactionGroup,
            displayGroup,
            autoOfflineGroup
        )
        // The dialog works on its own reference to the current settings.
        val selected = Ref.ObjectRef<ComicReaderSettings>()
        // The fresh holder is seeded with the value current had when the sheet opened, so
        // replacing selected.element leaves current unchanged.
        selected.element = element
        fragment.showOptionsDialog(
            2131951974,
            fragment.createDialogContent(
                ComicSettingsViewBuilder(
                    fragment,
                    selected,
                    update
                )
            )
        )
    }
}
