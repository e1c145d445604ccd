/*
 * Builds and shows a bottom sheet of actions for one cached item, with its cover and title, using
 * a default string when the title is blank. The search action goes to ItemActionClickListener, the
 * delete action goes to TaskActionClickListener and the cancel action goes to a ClickListener.
 * Each of them receives the dialog so it can dismiss it.
 */
package com.fenlator.mvc.mine.local

import android.graphics.Color
import android.view.View
import android.widget.TextView
import com.fenlator.R
import com.fenlator.customer.service.v3.TaskActionClickListener
import com.fenlator.widget.view.ImageView
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.list.ClickListener

class ShowItemMenuAction(
    private val fragment: LocalMusicFragment2,
) : Function1<MineLocalCacheItem, Unit> {

    override fun invoke(item: MineLocalCacheItem) {
        val dialog = BottomSheetDialog(fragment.requireContext())
        val view = fragment.layoutInflater.inflate(R.layout.dialog_local_cache_actions_v3, null)
        view.findViewById<ImageView>(R.id.ivSheetCover).setDataSource(item.coverUrl)
        view.findViewById<TextView>(R.id.tvSheetTitle).text = item.title.ifBlank {
            fragment.getString(R.string.novel_unknown_comic)
        }

        view.findViewById<View>(R.id.actionSearch).setOnClickListener(ItemActionClickListener(dialog, fragment, item))

        view.findViewById<View>(R.id.actionDeleteTask).setOnClickListener(TaskActionClickListener(dialog, fragment, item, 2))

        view.findViewById<View>(R.id.actionCancel).setOnClickListener(ClickListener(23, dialog))

        dialog.setContentView(view)
        dialog.show()
        // Sets the sheet container's background to transparent after show; if findViewById returns
        // null, nothing changes.
        dialog.findViewById<View>(R.id.design_bottom_sheet)?.setBackgroundColor(Color.TRANSPARENT)
    }
}
