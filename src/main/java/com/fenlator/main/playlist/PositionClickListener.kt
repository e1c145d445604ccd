/*
 * Dispatches a click that carries only a position to one of three owners chosen by type; the
 * position is a page index, a quick-action position or a chapter index.
 */
package com.fenlator.main.playlist

import android.view.View
import com.fenlator.mvc.home.v3.XikaHomeHeaderAdapter
import com.fenlator.mvc.novel.player.NovelPlayerFragment

// Click listener shared by several screens; type selects the owner and action
internal class PositionClickListener(
    private val position: Int,
    private val type: Int,
    private val owner: Any,
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (type) {
            0 -> {
                val fragment = owner as CurrentPlaylistFragment
                fragment.currentPage = position
                // Same steps as tapping a page chip: currentPage is set before loadPage so that a
                // later current-item change compares against this page, but the checked chip is
                // left as it was.
                fragment.loadPage(position)
            }
            1 -> {
                val adapter = owner as XikaHomeHeaderAdapter
                com.fenlator.mvc.home.v3.onQuickActionClick(
                    adapter,
                    position,
                    v
                )
            }
            else -> {
                val adapter = owner as NovelPlayerFragment.CatalogAdapter
                val dlg = adapter.dialog
                // Without a dialog the click does nothing; otherwise the chapter callback runs and
                // then the dialog is dismissed.
                if (dlg != null) {
                    val chapter = position
                    adapter.onChapterClick.invoke(chapter)
                    dlg.dismiss()
                }
            }
        }
    }
}
