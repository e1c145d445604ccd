package com.fenlator.mvc.comic.player

import android.widget.TextView
import kotlin.jvm.internal.Ref

/**
 * Forwards each new settings value to ComicPlayerFragment.applySettingsAndRefreshSummaries, along with the shared
 * current ref and the four TextView refs. Using refs lets this reach views that are assigned after
 * it is created.
 */
internal class ComicSettingsUpdater(
    private val fragment: ComicPlayerFragment,
    private val current: Ref.ObjectRef<ComicReaderSettings>,
    private val readingGroup: Ref.ObjectRef<TextView?>,
    private val interactionGroup: Ref.ObjectRef<TextView?>,
    private val displayGroup: Ref.ObjectRef<TextView?>,
    private val autoOfflineGroup: Ref.ObjectRef<TextView?>
) : Function1<ComicReaderSettings, Unit> {
    override fun invoke(settings: ComicReaderSettings) {
        fragment.applySettingsAndRefreshSummaries(
            current,
            readingGroup,
            interactionGroup,
            displayGroup,
            autoOfflineGroup,
            settings
        )
    }
}
