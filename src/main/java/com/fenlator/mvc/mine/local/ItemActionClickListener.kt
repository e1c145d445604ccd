/*
 * Handles a tap on the search action by dismissing the bottom sheet first, then opening a trimmed
 * search for the item's title in the fragment's context.
 */
package com.fenlator.mvc.mine.local

import android.view.View
import com.fenlator.utils.openSearchTrimmed
import com.google.android.material.bottomsheet.BottomSheetDialog

class ItemActionClickListener(
    private val dialog: BottomSheetDialog,
    private val fragment: LocalMusicFragment2,
    private val item: MineLocalCacheItem,
) : View.OnClickListener {
    override fun onClick(it: View?) {
        dialog.dismiss()
        val context = fragment.requireContext()
        val title = item.title
        openSearchTrimmed(context, title)
    }
}
