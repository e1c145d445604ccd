/*
 * Handles a two-step delete for an offline cache group. Action 0 opens a confirmation dialog. That
 * dialog's positive button reuses this listener with action 1, which reaches the else branch and
 * launches deleteCacheGroup. The clicked button's position is never read.
 */
package com.fenlator.offline

import android.content.DialogInterface
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

class DialogClickListener(
    private val fragment: OfflineCacheFragment,
    private val group: OfflineCacheGroupUiModel,
    private val action: Int
) : DialogInterface.OnClickListener {
    override fun onClick(i: DialogInterface, position: Int) {
        // Every action except 0 deletes at once, so only 0 asks first. The delete runs in the
        // fragment's lifecycleScope and is cancelled if the fragment is destroyed.
        when (action) {
            // Confirmation dialog whose positive button starts the deletion
            0 -> fragment.createDialogBuilder()
                .setTitle(2131953175)
                .setMessage(
                    fragment.getString(
                        2131953176,
                        group.title,
                        group.tasks.size,
                        fragment.formatSize(group.downloadedBytes)
                    )
                )
                .setNegativeButton(2131951841, null)
                .setPositiveButton(2131953175, DialogClickListener(fragment, group, 1))
                .show()

            else -> fragment.lifecycleScope.launch { deleteCacheGroup(fragment, group) }
        }
    }
}
