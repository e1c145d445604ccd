/*
 * Once the dialog is confirmed, resets to the chosen bot from the current session in the
 * activity's lifecycle scope.
 */
package com.fenlator.ai.companion

import android.content.DialogInterface
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

class AiCompanionSessionClickListener(
    val activity: AiCompanionActivity,
    val selected: AiCompanionBot,
    val current: AiCompanionSession,
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        activity.lifecycleScope.launch { activity.resetSession(selected, current) }
    }
}
