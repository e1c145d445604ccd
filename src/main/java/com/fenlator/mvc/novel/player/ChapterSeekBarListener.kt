/*
 * Keeps a shared chapter index in step with a seek bar and shows the matching chapter title in a
 * label.
 */
package com.fenlator.mvc.novel.player

import android.widget.SeekBar
import android.widget.TextView
import com.fenlator.mvc.home.bean.DetailChapterItemBean
import kotlin.jvm.internal.Ref

internal class ChapterSeekBarListener(val `$indexRef`: Ref.IntRef, val `$chapters`: List<DetailChapterItemBean>, val `$progressLabel`: TextView, val `this$0`: NovelPlayerFragment) : SeekBar.OnSeekBarChangeListener {
    /**
     * fromUser is not checked, so this runs for changes made in code as well as for drags.
     */
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        val tv = `$chapters`
        // Progress is clamped to the chapter indices; for example, progress 12 with 10 chapters
        // becomes 9.
        val v = progress.coerceIn(0, tv.lastIndex)
        // The index is held in a shared IntRef, so whoever created this listener sees the new
        // position.
        `$indexRef`.element = v

        val i = `$indexRef`.element

        val tv2 = `$progressLabel`
        val chapterTitle2 = `this$0`.buildChapterTitle(i, tv)
        tv2.text = chapterTitle2
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) = Unit

    override fun onStopTrackingTouch(seekBar: SeekBar?) = Unit

}
