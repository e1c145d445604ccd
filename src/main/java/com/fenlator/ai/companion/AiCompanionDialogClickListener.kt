/*
 * Carries out a dialog's positive choice on an owner whose type depends on kind, and casts the
 * owner and the argument to match. If a kind is paired with the wrong owner or argument type, the
 * cast throws ClassCastException when the dialog button is pressed.
 */
package com.fenlator.ai.companion

import com.fenlator.R
import android.content.DialogInterface
import androidx.lifecycle.lifecycleScope
import com.fenlator.customer.service.v3.SupportDialogListener
import com.fenlator.offline.OfflineAssetKey
import com.fenlator.offline.OfflineCacheFragment
import com.fenlator.offline.OfflineCacheGroupUiModel
import com.fenlator.offline.deleteCacheGroup
import kotlinx.coroutines.launch

// kind 0: confirm sending in the companion screen; 1: delete an offline group;
// otherwise: ask before removing an offline asset.
class AiCompanionDialogClickListener(
    val owner: Any,
    val kind: Int,
    val argument: Any,
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (kind) {
            0 -> {
                val activity = owner as AiCompanionActivity
                val text = argument as String
                // Sending suspends, so it runs in the activity's lifecycle scope and is cancelled
                // if the activity is destroyed first.
                activity.lifecycleScope.launch { activity.send(text) }
            }
            1 -> {
                val fragment = owner as OfflineCacheFragment
                fragment.lifecycleScope.launch { deleteCacheGroup(fragment, argument as OfflineCacheGroupUiModel) }
            }
            else -> {
                val fragment = owner as OfflineCacheFragment
                // Removing an asset takes a second confirmation dialog. Cancel passes no listener
                // and just dismisses the dialog. The positive button hands the asset key to
                // SupportDialogListener with kind 3.
                fragment.createDialogBuilder()
                    .setTitle(R.string.offline_remove_asset)
                    .setMessage(R.string.offline_remove_asset_message)
                    .setNegativeButton(R.string.cancel, null)
                    .setPositiveButton(
                        R.string.offline_remove_asset,
                        SupportDialogListener(fragment, argument as OfflineAssetKey, 3),
                    )
                    .show()
            }
        }
    }
}
