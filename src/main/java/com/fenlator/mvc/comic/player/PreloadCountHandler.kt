/*
 * Callback for the preload count option. It turns the picked position into new settings and passes
 * them, with the shared settings holder, the change callback and the labels, to
 * ComicSettingsViewBuilder.bindSettingsLabels.
 */
package com.fenlator.mvc.comic.player

import android.widget.TextView
import kotlin.jvm.internal.Ref

/**
 * 预加载章节数选项的回调：以选中位置 +1 作为预加载数量更新设置并刷新标签。
 */
class PreloadCountHandler(
    private val current: Ref.ObjectRef<ComicReaderSettings>,
    private val onChanged: (ComicReaderSettings) -> Unit,
    private val preloadLabel: TextView,
    private val fragment: ComicPlayerFragment,
    private val readingModeLabel: TextView,
    private val bookSpreadsLabel: TextView,
    private val orientationLabel: TextView
) : Function1<Int, Unit> {

    /**
     * The count is position plus one, so position 0 gives 1 and position 2 gives 3. All other
     * settings are copied unchanged.
     */
    override fun invoke(index: Int) {
        ComicSettingsViewBuilder.bindSettingsLabels(
            current,
            onChanged,
            preloadLabel,
            fragment,
            readingModeLabel,
            bookSpreadsLabel,
            orientationLabel,
            (this.current.element).copy(preloadCount = index + 1),
        )
    }
}
