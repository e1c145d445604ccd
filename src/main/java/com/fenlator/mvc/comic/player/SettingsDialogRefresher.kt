package com.fenlator.mvc.comic.player

import kotlin.jvm.internal.Ref

/**
 * Dialog callback. Each settings value it receives goes to applySettingsAndRefreshSummaries with the shared holder
 * and the four group labels.
 */
class SettingsDialogRefresher(
    private val fragment: ComicPlayerFragment,
    private val current: Ref.ObjectRef<ComicReaderSettings>,
    private val readingGroup: Ref.ObjectRef<android.widget.TextView?>,
    private val interactionGroup: Ref.ObjectRef<android.widget.TextView?>,
    private val displayGroup: Ref.ObjectRef<android.widget.TextView?>,
    private val autoOfflineGroup: Ref.ObjectRef<android.widget.TextView?>,
) : Function1<ComicReaderSettings, Unit> {

    override fun invoke(
        settings: ComicReaderSettings,
    ) {
        fragment.applySettingsAndRefreshSummaries(
            current,
            readingGroup, interactionGroup,
            displayGroup, autoOfflineGroup, settings,
        )
    }
}
