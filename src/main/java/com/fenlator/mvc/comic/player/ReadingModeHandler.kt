/*
 * Callback for the reading mode option. It builds settings with the picked mode and hands them,
 * with the shared holder and labels, to ComicSettingsViewBuilder.bindSettingsLabels.
 */
package com.fenlator.mvc.comic.player

import android.widget.TextView
import kotlin.jvm.internal.Ref

// 阅读模式选项的回调：按选中位置更新阅读模式并刷新标签
class ReadingModeHandler(
    private val current: Ref.ObjectRef<ComicReaderSettings>,
    private val onChanged: (ComicReaderSettings) -> Unit,
    private val preloadLabel: TextView,
    private val fragment: ComicPlayerFragment,
    private val readingModeLabel: TextView,
    private val bookSpreadsLabel: TextView,
    private val orientationLabel: TextView
) : Function1<Int, Unit> {

    /**
     * The position indexes ReadingMode.values() directly, so option order must match declaration
     * order. A position past the last constant throws.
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
            (this.current.element).copy(readingMode = ReadingMode.values()[index]),
        )
    }
}
