/*
 * Serves as one click listener for three dialogs. The action code decides which fragment type to
 * cast to and which method to call. If the fragment is a different type, the cast throws a
 * ClassCastException.
 */
package com.fenlator.customer.service.v3

import android.content.DialogInterface
import androidx.fragment.app.Fragment
import com.fenlator.mvc.novel.player.NovelPlayerFragment
import com.fenlator.mvc.novel.player.NovelReaderSettings
import com.fenlator.offline.OfflineCacheFragment

/** Dialog button handler; [action] selects which fragment type [fragment] is and what runs. */
class DialogButtonListener(
    val fragment: Fragment,
    val action: Int,
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (action) {
            0 -> (fragment as CustomerServiceConversationV3Fragment).requestMicrophonePermission()
            1 -> {
                (fragment as NovelPlayerFragment).applySettings(NovelReaderSettings(), true)
                // Only this branch dismisses the dialog itself.
                dialog.dismiss()
            }
            else -> (fragment as OfflineCacheFragment).onDeleteConfirmed()
        }
    }
}
