/*
 * Routes a confirm click by kind: 0 clears the AI companion session, 1 closes the dialog and opens
 * the chapter download dialog with a null argument, and any other kind reloads the offline cache
 * list. target must be the type that the chosen kind casts to.
 */
package com.fenlator.ai.companion

import android.content.DialogInterface
import com.fenlator.mvc.comic.player.ComicPlayerFragment
import com.fenlator.offline.OfflineCacheFragment

/** Shared dialog click listener; [kind] selects the action run on [target]. */
class DialogConfirmListener(
        @JvmField val kind: Int,
        @JvmField val target: Any,
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (kind) {
            0 -> {
                val activity = target as AiCompanionActivity
                activity.clearSession()
            }
            1 -> {
                val fragment = target as ComicPlayerFragment
                dialog.dismiss()
                fragment.showChapterDownloadDialog(null)
            }
            else -> {
                val fragment = target as OfflineCacheFragment
                fragment.reloadItems()
            }
        }
    }
}
