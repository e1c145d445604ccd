/*
 * Centered popup showing a comic chapter tip: the title, the current chapter out of the total, and
 * the percent read. Chapter counts are clamped in the constructor, and the views are bound in
 * onCreate before the first updateText. The action callback receives the popup on dismiss.
 */
package com.fenlator.ui.popup

import android.annotation.SuppressLint
import android.content.Context
import android.widget.TextView

import com.fenlator.R
import com.lxj.xpopup.core.CenterPopupView

import java.text.DecimalFormat

@SuppressLint("ViewConstructor")
class WaquV2ComicChapterTipsPopup(
    context: Context,
    val title: String,
    totalChapters: Int,
    currentChapter: Int,
    val action: (WaquV2ComicChapterTipsPopup) -> Unit
) : CenterPopupView(context) {
    val totalChapters = totalChapters.coerceAtLeast(1)
    var currentChapter = currentChapter.coerceAtLeast(0)
    var titleView: TextView? = null
    var pageView: TextView? = null
    var percentView: TextView? = null

    override fun onCreate() {
        titleView = findViewById(R.id.waqu_v2_comic_tips_title)
        pageView = findViewById(R.id.waqu_v2_comic_tips_page)
        percentView = findViewById(R.id.waqu_v2_comic_tips_percent)
        updateText()
    }

    override fun onDismiss() {
        action.invoke(this)
    }

    override fun getImplLayoutId(): Int = R.layout.waqu_v2_comic_chapter_tips_popup

    /* 显示当前是第几章、总章节数以及阅读进度百分比 */
    fun updateText() {
        // currentChapter is zero-based, so index 4 of 10 shows 5/10 and 50.
        val currentPage = currentChapter.coerceAtLeast(0) + 1
        val total = totalChapters.coerceAtLeast(1)
        // The cap means an index past the end still reads full; index 12 of 10 gives 10/10 and
        // 100.
        val safeCurrent = currentPage.coerceAtMost(total)
        // The "0" pattern rounds to a whole number, so 1 of 3 shows 33.
        val percent = DecimalFormat("0").format(safeCurrent.toFloat() / total * 100f)
        titleView?.text = title
        pageView?.text = context.getString(R.string.waqu_v2_comic_chapter_tips_page, safeCurrent, total)
        percentView?.text = context.getString(R.string.waqu_v2_comic_chapter_tips_percent, percent)
    }

    override fun getMaxWidth(): Int {
        // Converts 145 dp to pixels, rounded to the nearest pixel.
        return (resources.displayMetrics.density * 145f + 0.5f).toInt()
    }
}
