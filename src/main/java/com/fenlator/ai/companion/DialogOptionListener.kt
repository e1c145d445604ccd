/*
 * Routes a dialog click to one of five actions by kind, casting target to the type each action
 * needs. Kind 0 picks an AI companion bot by index, 1 starts or stops the sleep timer from a
 * preset list, 2 posts a delayed task for the settings screen, 3 applies reader settings and
 * closes the dialog, and any other kind calls the offline task dialog's confirm step.
 */
package com.fenlator.ai.companion

import android.content.DialogInterface
import android.os.Handler
import android.os.Looper
import com.fenlator.R
import com.fenlator.main.MainActivity
import com.fenlator.main.SettingsActivity.SettingsFragment
import com.fenlator.mvc.comic.player.ComicPlayerFragment
import com.fenlator.mvc.comic.player.ComicReaderSettings
import com.fenlator.offline.OfflineTaskDialog
import com.fenlator.service.PlayerControllerImpl
import com.fenlator.service.PlayerHolder
import app.dispatch2.TaskRunnable3
import com.blankj.utilcode.util.ToastUtils
import kotlinx.coroutines.launch
import common.CoroutineScopes

/** Shared dialog click listener; [kind] selects the action run on [target]. */
class DialogOptionListener(
        @JvmField val kind: Int,
        @JvmField val target: Any,
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (kind) {
            0 -> {
                val activity = target as AiCompanionActivity
                // which is the tapped bot's index in activity.bots, the list the dialog items were
                // built from.
                CoroutineScopes.scopeOf(activity).launch {
                    AiCompanionChooseBotCoroutine(activity, which).invokeSuspend()
                }
            }
            1 -> {
                val timer = target as MainActivity
                // which indexes sleepTimerOptionValues, so the dialog items must follow that
                // array's order; a value of 30 starts a timer of 60_000 × 30 = 1,800,000 ms, and 0
                // or less stops the timer.
                val minutes = timer.resources.getIntArray(R.array.sleepTimerOptionValues)[which]
                val player = PlayerHolder.getPlayerOrNull()
                // Without a player nothing is started or cancelled, and no status toast is shown.
                if (player == null) {
                    ToastUtils.showShort(R.string.player_not_initialized)
                    return
                }

                if (minutes > 0) {
                    player.startSleepTimer(60_000L * minutes)
                    // The previous tracking job is cancelled before it is replaced, so only one
                    // job follows the timer.
                    timer.loadJob?.cancel()
                    timer.loadJob =
                        CoroutineScopes.scopeOf(timer).launch {
                            timer.trackSleepTimer(player)
                        }
                } else {
                    (player as PlayerControllerImpl).cancelSleepTimer()
                    timer.updateTimerText(0L)
                }

                // The same minutes test picks the toast, so the message matches the branch taken
                // above.
                if (minutes > 0) {
                    ToastUtils.showShort(timer.getString(R.string.status_timer_started, minutes.toString()))
                } else {
                    ToastUtils.showShort(R.string.status_timer_stopped)
                }
            }
            2 -> {
                val fragment = target as SettingsFragment
                // TaskRunnable3 gets kind 6 and the fragment, and runs on the main thread after a
                // 500 ms delay.
                Handler(Looper.getMainLooper())
                        .postDelayed(TaskRunnable3(6, fragment), 500L)
            }
            3 -> {
                val fragment = target as ComicPlayerFragment
                // A new ComicReaderSettings(0) is applied before the dialog is dismissed.
                fragment.applySettings(ComicReaderSettings(0))
                dialog.dismiss()
            }
            else -> {
                val dialogView = target as OfflineTaskDialog
                dialogView.onConfirm()
            }
        }
    }
}
