/*
 * One click listener serves three unrelated lists and picks its behaviour by kind. Kind 0 forwards
 * a chapter tap to the ChapterAdapter callback, kind 1 opens a feed item or reports it as locked,
 * and any other value shows a details menu for a local song. target and item are typed Any and
 * only cast inside onClick, so a mismatch between kind and the objects passed fails with
 * ClassCastException at tap time, not at construction.
 */
package com.fenlator.mvc.drama.detail.waqu

import android.view.View
import androidx.fragment.app.Fragment
import com.blankj.utilcode.util.TimeUtils
import app.media2.MediaChapterBean
import app.offline.entity.SongEntity
import com.fenlator.R
import com.fenlator.common.dialog.songmenu.SongMenuDialog
import com.fenlator.common.dialog.songmenu.SongMenuItem
import com.fenlator.mvc.feed.v3.FeedActionHandler
import com.fenlator.mvc.feed.v3.FeedItem
import com.fenlator.mvc.mine.local.LocalSongItemBinder
import app.format.DurationFormatter

// kind selects which of the shared click handlers this listener runs
class ChapterClickListener(
    private val target: Any,
    private val item: Any,
    private val position: Int,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                target as ChapterAdapter
                item as MediaChapterBean
                target.listener.invoke(item, position)
            }

            1 -> {
                target as FeedItem
                item as FeedActionHandler
                // Only the exact string "locked" counts as locked, and any other value opens the
                // item.
                val locked = target.lockState() == "locked"
                itemsBindings(item, position, target, locked)
            }

            else -> {
                target as LocalSongItemBinder
                item as SongEntity
                menuBinder(target, item)
            }
        }
    }

    private fun itemsBindings(
        handler: FeedActionHandler,
        position: Int,
        target: FeedItem,
        locked: Boolean
    ) {
        val host = handler.host
        if (locked) host.owner.onLockedClick(position, target)
        else host.openItem(position, target)
    }

    private fun menuBinder(
        target: LocalSongItemBinder,
        item: SongEntity
    ) {
        val fragment: Fragment = target.host.owner
        val createDialog = SongMenuDialog(fragment.requireActivity(), item)
        val items = listOf(
            SongMenuItem(fragment.getString(R.string.music_name, item.fileName)),
            SongMenuItem(fragment.getString(R.string.music_time, TimeUtils.millis2String(item.duration, "mm:ss"))),
            SongMenuItem(fragment.getString(R.string.music_size, DurationFormatter.format(item.fileSize))),
            SongMenuItem(fragment.getString(R.string.music_path, item.path))
        )
        // The dialog's existing items are cleared first so that only these four rows show.
        createDialog.items.clear()
        createDialog.items.addAll(items)
        createDialog.show()
    }
}
