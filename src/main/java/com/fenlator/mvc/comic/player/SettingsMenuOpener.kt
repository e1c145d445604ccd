package com.fenlator.mvc.comic.player

import kotlin.jvm.internal.Ref

/**
 * Opens a bottom sheet built from TapZoneSettingsBuilder. Its changes go to a
 * SettingsDialogUpdater holding the same holder and the four group labels.
 */
class SettingsMenuOpener(
    private val fragment: ComicPlayerFragment,
    private val current: Ref.ObjectRef<ComicReaderSettings>,
    private val readingGroup: Ref.ObjectRef<android.widget.TextView?>,
    private val interactionGroup: Ref.ObjectRef<android.widget.TextView?>,
    private val displayGroup: Ref.ObjectRef<android.widget.TextView?>,
    private val autoOfflineGroup: Ref.ObjectRef<android.widget.TextView?>,
) : Function0<Unit> {

    override fun invoke() {
        val element = this.current.element
        val update = SettingsDialogUpdater(
            this.fragment,
            this.current,
            this.readingGroup,
            this.interactionGroup,
            this.displayGroup,
            this.autoOfflineGroup
        )
        // The dialog works on its own reference to the current settings.
        val selected = Ref.ObjectRef<ComicReaderSettings>()
        // The fresh holder is seeded with the current value, so replacing selected.element leaves
        // current unchanged.
        selected.element = element
        this.fragment.showOptionsDialog(
            2131951973,
            this.fragment.createDialogContent(
                TapZoneSettingsBuilder(
                    this.fragment,
                    selected,
                    update
                )
            )
        )
    }
}
