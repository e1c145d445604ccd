package com.fenlator.mvc.comic.player

import android.widget.TextView
import kotlin.jvm.internal.Ref

/**
 * 设置变化时调用 ComicPlayerFragment.applySettingsAndRefreshSummaries 刷新各分组文本
 */
class SettingsUpdateFunction(
    private val fragment: ComicPlayerFragment,
    private val current: Ref.ObjectRef<ComicReaderSettings>,
    private val readingGroup: Ref.ObjectRef<TextView?>,
    private val interactionGroup: Ref.ObjectRef<TextView?>,
    private val displayGroup: Ref.ObjectRef<TextView?>,
    private val autoOfflineGroup: Ref.ObjectRef<TextView?>
) : Function1<ComicReaderSettings, Unit> {

    /**
     * This forwards the shared refs plus the new value to applySettingsAndRefreshSummaries on every change. Any
     * group TextView that is still null is passed along as null.
     */
    override fun invoke(newSettings: ComicReaderSettings) {
        fragment.applySettingsAndRefreshSummaries(
            current,
            readingGroup,
            interactionGroup,
            displayGroup,
            autoOfflineGroup,
            newSettings
        )
    }
}
