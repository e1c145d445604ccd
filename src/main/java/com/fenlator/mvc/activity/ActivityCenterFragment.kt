/*
 * Builds the activity centre screen in code rather than from a layout. onCreateView makes a padded
 * vertical list inside a ScrollView, and onViewCreated starts loadActivityCenter. That method
 * fetches the centre and the lottery pools in the view's lifecycle scope and hands both to render.
 * render clears the list and rebuilds it: campaign titles, then one row per task with its rewards
 * and a button, then each pool with its prizes and a draw button. The companion's status and route
 * helpers are @JvmStatic, so Java code can call them without an instance.
 */
package com.fenlator.mvc.activity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ToastUtils
import com.fenlator.R
import config.SiteConfig
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import system.SystemUtil

/**
 * The activity centre (route /activity/center): the running campaigns, their tasks with their
 * rewards and claim or go buttons, and the lottery pools with a draw button. Everything is loaded
 * again after a claim or a draw.
 */
class ActivityCenterFragment : Fragment() {

    /**
     * This is set only between onCreateView and onDestroyView. render returns early while it is
     * null, so an answer that arrives after the view is gone draws nothing.
     */
    private var content: LinearLayout? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val list = LinearLayout(inflater.context).apply {
            orientation = LinearLayout.VERTICAL
            // This converts 16 dp to pixels; for example, a density of 2.0 gives 32 px on every
            // side.
            val pad = (16 * resources.displayMetrics.density).toInt()
            setPadding(pad, pad, pad, pad)
        }
        content = list
        return ScrollView(inflater.context).apply { addView(list) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadActivityCenter()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        content = null
    }

    fun finish() {
        requireActivity().finish()
    }

    /** Loads the centre and the lottery pools and shows them; a failure shows its message. */
    fun loadActivityCenter() {
        // The view lifecycle scope cancels the requests when the view is destroyed, not when the
        // fragment is.
        viewLifecycleOwner.lifecycleScope.launch {
            val siteId = SiteConfig.currentSiteId()
            val channelId = SystemUtil.getChannelIdFromApp()
            val center = runCatching {
                ActivityApi.api.getActivityCenter(siteId, "android", "sampleapp", "com.example.sampleapp", channelId, "3192")
            }.onFailure { if (it is CancellationException) throw it }
            val pools = runCatching {
                ActivityApi.api.getLotteryPools(siteId, "android", "sampleapp", "com.example.sampleapp", channelId, "3192")
            }.onFailure { if (it is CancellationException) throw it }.getOrNull()?.takeIf { it.code == 200 }?.data.orEmpty()
            val response = center.getOrNull()
            if (response == null || response.code != 200) {
                // The toast shows the exception message when the request threw, otherwise the
                // server's msg.
                ToastUtils.showShort(center.exceptionOrNull()?.message ?: response?.msg)
                return@launch
            }
            // A 200 answer without data renders a default bean, and the pools still appear.
            render(response.data ?: ActivityCenterBean(), pools)
        }
    }

    private fun render(center: ActivityCenterBean, pools: List<ActivityLotteryPoolBean>) {
        val list = content ?: return
        // The list is cleared so that a repeated load replaces the rows instead of appending to
        // them.
        list.removeAllViews()
        center.campaigns.orEmpty().forEach { list.addView(text(it.campaignName.orEmpty(), 18f)) }
        // If two statuses share a taskId, associateBy keeps the last one.
        val statuses = center.taskStatuses.orEmpty().associateBy { it.taskId }
        // Each task names the rewards it gives (a reward's taskId) under its name.
        val rewards = center.rewards.orEmpty().groupBy { it.taskId }
        val rewardName = RewardNameFormatter(this)
        center.tasks.orEmpty().forEach { task ->
            val status = statuses[task.taskId]
            val row = LinearLayout(requireContext()).apply { orientation = LinearLayout.HORIZONTAL }
            val label = LinearLayout(requireContext()).apply { orientation = LinearLayout.VERTICAL }
            label.addView(text(task.taskName.orEmpty(), 15f))
            rewards[task.taskId].orEmpty().forEach { label.addView(text(rewardName(it), 14f)) }
            row.addView(label, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
            row.addView(Button(requireContext()).apply {
                // The button reads claim for progressStatus 1 and claimed for 2 or more, where it
                // is also disabled. A missing status or 0 reads go.
                text = when {
                    isClaimable(status) -> getString(R.string.activity_task_claim)
                    isClaimed(status) -> getString(R.string.activity_task_claimed)
                    else -> getString(R.string.activity_task_go)
                }
                isEnabled = !isClaimed(status)
                setOnClickListener(com.fenlator.customer.service.v3.TaskActionClickListener(this@ActivityCenterFragment, task, status, 1))
            })
            list.addView(row)
        }
        val prizeText = PrizeTextFormatter(this)
        pools.forEach { pool ->
            list.addView(text(pool.poolName.orEmpty(), 16f))
            pool.prizes.orEmpty().forEach { list.addView(text(prizeText(it), 14f)) }
            list.addView(Button(requireContext()).apply {
                text = getString(R.string.activity_lottery_draw)
                setOnClickListener(app.click.ActionClickListener(this@ActivityCenterFragment, 6, pool))
            })
        }
    }

    private fun text(value: String, size: Float) = TextView(requireContext()).apply {
        text = value
        textSize = size
    }

    companion object {
        /** A finished task whose reward has not been taken yet. */
        @JvmStatic
        fun isClaimable(status: ActivityTaskStatusBean?): Boolean = status?.progressStatus == 1

        @JvmStatic
        fun isClaimed(status: ActivityTaskStatusBean?): Boolean = (status?.progressStatus ?: 0) >= 2

        /** A route of a task: an app link ("app://music/x") as its path "/x", a path or web URL as it is, else null. */
        @JvmStatic
        fun resolveRoute(raw: String?): String? {
            // The input is trimmed first, so null, "" and "  " all return null.
            val value = raw?.trim()?.takeIf { it.isNotEmpty() } ?: return null
            return when {
                value.startsWith("app://music/") -> value.removePrefix("app://music")
                value.startsWith("/") || value.startsWith("http://") || value.startsWith("https://") || value.startsWith("main_page:") -> value
                else -> null
            }
        }
    }
}
