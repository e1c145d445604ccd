/*
 * Fetches the activity-center data and, when an open invite task is still unfinished, shows its
 * reward in the share dialog's invite tip. load returns quietly on a failed request, a non-200
 * code, missing data, no matching task or blank reward text. It touches the view only while the
 * dialog still has a binding.
 */
package com.fenlator.common.share

import android.view.View
import com.fenlator.R
import com.fenlator.mvc.activity.ActivityApi
import app.listener3.DispatchClickListener
import config.SiteConfig
import system.SystemUtil

class InviteRewardTipLoader(
    private val dialog: DramaSharePosterDialog
) {
    /**
     * Exceptions from getting the api or from the call itself become null through runCatching and
     * end the load.
     */
    suspend fun load() {
        val response = runCatching {
            val api = ActivityApi.api
            api.getActivityCenter(
                siteId = SiteConfig.currentSiteId(),
                clientType = "android",
                appBrand = "huafm",
                packageName = "com.fenlator.huafm",
                channelId = SystemUtil.getChannelIdFromApp(),
                appVersion = "3192"
            )
        }.getOrNull() ?: return
        if (response.code != 200) return

        val body = response.data ?: return
        // Keyed by taskId; if two statuses share an id, the later one wins.
        val statusMap = body.taskStatuses.orEmpty().associateBy { it.taskId }
        // Open invite tasks that are not yet completed, lowest sort value first
        val inviteTasks = body.tasks.orEmpty()
            .asSequence()
            .filter { it.status == 1 && it.taskCode.orEmpty().startsWith("task_invite_") }
            .filter { (statusMap[it.taskId]?.progressStatus ?: 0) < 2 }
            .sortedWith { left, right -> compareValues(left.sort ?: Int.MAX_VALUE, right.sort ?: Int.MAX_VALUE) }
            .toList()
        // A task with no status entry counts as progress 0 and is kept. A null sort counts as
        // Int.MAX_VALUE, so sorts 3, null, 1 order as 1, 3, null.
        val task = inviteTasks.firstOrNull() ?: return

        val reward = body.rewards.orEmpty().firstOrNull { it.taskId == task.taskId }
        // Falls back from reward name to task remark to task name, skipping each blank one; a
        // blank rewardName with remark "x" gives "x".
        val rewardText = (reward?.rewardName.orEmpty().ifBlank { task.remark.orEmpty() }
            .ifBlank { task.taskName.orEmpty() })
        if (rewardText.isBlank()) return

        // The request can outlast the dialog's view, so requireBinding is read only while binding
        // is non-null.
        if (dialog.binding != null) {
            dialog.requireBinding.inviteRewardTip.apply {
                text = dialog.getString(R.string.home_action_invite_reward_tip_template, rewardText)
                visibility = View.VISIBLE
                setOnClickListener(DispatchClickListener(2, dialog))
            }
        }
    }
}
