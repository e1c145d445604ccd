/*
 * Runs an invitation screen that shows the user's invite link as a QR code, counts of registered
 * and paying invitees, reward tiers and a rotating ticker of recent invite records. initView draws
 * built-in fallback tiers and ticker text first. It then calls loadActivityData, which fetches the
 * activity center and invite summary at the same time and redraws from whatever arrived. Depending
 * on isWaquV2Ui, the layout draws either tier rows with a next-reward hint, or a claimable reward
 * panel whose claim button sends receive requests one after another. The invite counts and tier
 * lists are fields shared across these calls, so each render reads whatever the last load stored.
 */
package com.fenlator.main.other

import me.hgj.jetpackmvvm.ext.parseState
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsetsController
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.lifecycle.lifecycleScope
import appconfig.AppConfigApi
import system.SystemUtil
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.fenlator.R
import com.fenlator.main.InsetsPaddingListener
import com.fenlator.base.v2.BaseActivityV2
import com.fenlator.common.CoinNameHelper
import com.fenlator.databinding.ActivityUserInviteV3LayoutBinding
import com.fenlator.mvc.activity.ActivityApi
import com.fenlator.mvc.activity.ActivityCenterBean
import com.fenlator.mvc.activity.ActivityInviteRecordBean
import com.fenlator.mvc.activity.ActivityRewardBean
import com.fenlator.mvc.activity.ActivityTaskBean
import com.fenlator.mvc.activity.ActivityTaskReceiveBody
import com.fenlator.mvc.member.MemberViewModel
import com.fenlator.utils.ScreenUtils
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import qrcode.QrCodeGenerator
import config.SiteConfig
import java.math.BigDecimal
import java.math.BigInteger

/**
 * Activity whose view model slot is unused; member info comes from its own memberRequest, and
 * activity data comes from direct API calls in lifecycleScope.
 */
class InvitationActivity : BaseActivityV2<BaseViewModel, ActivityUserInviteV3LayoutBinding>() {
    /**
     * target is the invitee count needed for the tier, and reward is its display label;
     * NextReward.gap is how many invitees are still missing.
     */
    data class InviteTier(val target: Int, val reward: String)
    data class NextReward(val gap: Int, val text: String)

    private val memberRequest = MemberViewModel()
    /**
     * Bound to the main looper so the ticker runnable can touch views; onDestroy clears all of its
     * callbacks.
     */
    private val tickerHandler = Handler(Looper.getMainLooper())
    private var inviteUrl = ""
    /**
     * Both counts stay 0 until a summary response with code 200 arrives, so the first render shows
     * no tier as reached.
     */
    internal var registeredCount = 0L
    private var paidCount = 0L
    private var registerTiers: List<InviteTier> = emptyList()
    private var paidTiers: List<InviteTier> = emptyList()
    var tickerItems: List<String> = emptyList()
    var tickerIndex = 0
    /**
     * Pending claims taken from the last render of the reward panel; claimWaquRewards sends these,
     * and the flag below blocks a second claim while one is running.
     */
    private var waquPendingRewards: List<PendingInviteReward> = emptyList()
    private var isClaimingWaquRewards = false

    companion object {
        private const val REGISTER_EVENT = "REGISTER_SUCCESS"
        private const val PAID_EVENT = "ORDER_PAID"
        private const val CLIENT_TYPE = "android"
        private const val TICKER_INTERVAL_MS = 2800L

        /**
         * Sets the view's top padding to [basePaddingTop] plus the status bar and cutout inset.
         * basePaddingTop is read once, outside the listener, so repeated inset dispatches replace
         * the top padding instead of adding to it.
         */
        @JvmStatic
        fun onApplyTopInset(basePaddingTop: Int, view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
            val topInset = insets.getInsets(
                WindowInsetsCompat.Type.statusBars() or WindowInsetsCompat.Type.displayCutout()
            ).top
            view.updatePadding(top = basePaddingTop + topInset)
            return insets
        }

        /** Entry points of the merged click listeners, on the screen's own actions. */
        fun onBackClick(activity: InvitationActivity, view: View?) = activity.finish()

        fun onCopyClick(activity: InvitationActivity, view: View?) = activity.copyInviteUrl()

        fun onSaveClick(activity: InvitationActivity, view: View?) = activity.saveInviteCard()

        fun onShareClick(activity: InvitationActivity, view: View?) = activity.shareInviteUrl()

        fun onInviteClick(activity: InvitationActivity, view: View?) = activity.shareInviteUrl()
    }

    /**
     * Advances the index with wrap-around, for example index 2 of 3 items becomes (2+1)%3 = 0. It
     * fades the ticker out over 120 ms, swaps the text in the end action, then fades back in over
     * 180 ms. It always reposts itself, so it keeps running until startTicker or onDestroy removes
     * it.
     */
    private val tickerRunnable = object : Runnable {
        override fun run() {
            if (tickerItems.isNotEmpty()) {
                tickerIndex = (tickerIndex + 1) % tickerItems.size
                mDatabind.inviteTicker.animate()
                    .alpha(0f)
                    .setDuration(120)
                    .withEndAction {
                        mDatabind.inviteTicker.text = tickerItems[tickerIndex]
                        mDatabind.inviteTicker.animate().alpha(1f).setDuration(180).start()
                    }
                    .start()
            }
            tickerHandler.postDelayed(this, TICKER_INTERVAL_MS)
        }
    }

    /**
     * Member info is only observed and loaded in the tier-row layout; the result is handed to
     * parseState with InvitationMemberHandler.
     */
    override fun createObserver() {
        if (isWaquV2Ui()) return
        memberRequest.memberInfoResult.observe(this) {
            parseState(it!!, InvitationMemberHandler(this))
        }
        memberRequest.loadMemberInfo()
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Fallback tiers are set before any network call so the rows and the rule text have
        // content on first draw.
        registerTiers = fallbackRegisterTiers()
        paidTiers = fallbackPaidTiers()
        if (isWaquV2Ui()) {
            // Light status bar icons: the deprecated flag covers older releases, and the insets
            // controller covers API 30 and up.
            @Suppress("DEPRECATION")
            window.decorView.systemUiVisibility =
                window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            if (Build.VERSION.SDK_INT >= 30) {
                window.decorView.windowInsetsController?.setSystemBarsAppearance(
                    WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS,
                    WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
                )
            }
        } else {
            applyTopSystemBarInset()
            // mutate() gives this toolbar its own copy of the icon, so the tint does not spread to
            // other users of the same drawable.
            mDatabind.inviteToolbar.navigationIcon?.mutate()?.let {
                DrawableCompat.setTint(it, ContextCompat.getColor(this, R.color.invite_nav_icon))
                mDatabind.inviteToolbar.navigationIcon = it
            }
        }

        mDatabind.inviteToolbar.setNavigationOnClickListener { finish() }
        mDatabind.tvCopyUrl.setOnClickListener { copyInviteUrl() }
        mDatabind.tvDownQrc.setOnClickListener { saveInviteCard() }

        if (isWaquV2Ui()) {
            findViewById<TextView>(R.id.tv_claim_rewards).setOnClickListener {
                claimWaquRewards()
            }
        } else {
            mDatabind.inviteNow.setOnClickListener { shareInviteUrl() }
            mDatabind.inviteRegistrationRoute.text = CoinNameHelper.getLocalizedString(this, R.string.invite_registration_gold_reward)
            renderTierRows(registerTiers, paidTiers)
            startTicker(fallbackTickerItems(), false)
        }

        loadActivityData()
    }

    override fun onDestroy() {
        tickerHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    private fun isWaquV2Ui(): Boolean = false

    /**
     * Padding is read once, outside the listener, and passed in; requestApplyInsets forces a
     * dispatch so the padding is applied even if insets were already delivered.
     */
    private fun applyTopSystemBarInset() {
        val root = mDatabind.root
        val basePaddingTop = root.paddingTop
        ViewCompat.setOnApplyWindowInsetsListener(root, InsetsPaddingListener(basePaddingTop, 1))
        ViewCompat.requestApplyInsets(root)
    }

    /**
     * Each request is wrapped in runCatching and filtered on code 200, so a thrown error and a
     * non-200 reply both become null. Each body is applied on its own: if the center fails, the
     * previous tiers stay; if the summary fails, the previous counts stay. The config request is
     * only started for the reward-panel layout, and its inviteBaseUrl gets the stored invite code
     * appended.
     */
    private fun loadActivityData() {
        lifecycleScope.launch {
            val center = async {
                runCatching {
                    ActivityApi.api.getActivityCenter(
                        siteId(), CLIENT_TYPE, "huafm", "com.fenlator.huafm", SystemUtil.getChannelIdFromApp(), "3192"
                    )
                }.getOrNull()
            }
            val summary = async {
                runCatching {
                    ActivityApi.api.getInviteSummary(
                        siteId(), CLIENT_TYPE, "huafm", "com.fenlator.huafm", SystemUtil.getChannelIdFromApp(), "3192"
                    )
                }.getOrNull()
            }
            val configRes = if (isWaquV2Ui()) {
                async {
                    runCatching { AppConfigApi.Provider.getInstance().getAppConfig(siteId()) }.getOrNull()
                }
            } else {
                null
            }
            val centerBody = center.await()?.takeIf { it.code == 200 }?.data
            val summaryBody = summary.await()?.takeIf { it.code == 200 }?.data
            val configUrl = configRes?.await()?.takeIf { it.code == 200 }?.data?.inviteBaseUrl

            if (centerBody != null) {
                // ifEmpty falls back to the built-in tiers when the center has no usable tasks for
                // that event.
                registerTiers = tiersFromCenter(centerBody, REGISTER_EVENT).ifEmpty { fallbackRegisterTiers() }
                paidTiers = tiersFromCenter(centerBody, PAID_EVENT).ifEmpty { fallbackPaidTiers() }
            }
            if (summaryBody != null) {
                registeredCount = summaryBody.registeredCount
                paidCount = summaryBody.paidCount
            }
            if (isWaquV2Ui()) {
                renderInviteLink(configUrl.withInviteCode(SPUtils.getInstance().getString("inviteCode", "")))
                renderWaquV2Activity(centerBody)
            } else {
                mDatabind.inviteNum.text = registeredCount.toString()
                mDatabind.paidInviteNum.text = paidCount.toString()
                renderTierRows(registerTiers, paidTiers)
                // With no recent records the ticker shows the fallback text, and the source label
                // is set to say it is not real data.
                val records = summaryBody?.recentRecords.orEmpty().map { recordText(it) }
                startTicker(records.ifEmpty { fallbackTickerItems() }, records.isNotEmpty())
            }
        }
    }

    /**
     * Keeps only tasks of "invite" campaigns that trigger on register or paid events. Rewards
     * count when their type is svip_days and their value is a positive integer after truncation;
     * for example "0.5" truncates to 0 and is dropped, while "7" qualifies. A status becomes a
     * pending claim when its progressStatus is 1 and its task has at least one qualifying reward.
     */
    private fun renderWaquV2Activity(center: ActivityCenterBean?) {
        val defaultRule = getString(R.string.invite_waqu_rule_format)
        val campaigns = center?.campaigns.orEmpty()
            .filter { it.campaignType.equals("invite", ignoreCase = true) }
        val campaignIds = campaigns.mapNotNull { it.campaignId }.toSet()
        val inviteTasks = center?.tasks.orEmpty()
            .filter { it.campaignId in campaignIds && (it.triggerEvent == REGISTER_EVENT || it.triggerEvent == PAID_EVENT) }
        val inviteTaskIds = inviteTasks.mapNotNull { it.taskId }.toSet()
        val taskStatuses = center?.taskStatuses.orEmpty().filter { it.taskId in inviteTaskIds }
        val qualifiedRewards = center?.rewards.orEmpty()
            .filter { it.taskId in inviteTaskIds && it.rewardType.equals("svip_days", ignoreCase = true) && (it.rewardValue?.toBigDecimalOrNull()?.toInt() ?: 0) > 0 }
            .groupBy { it.taskId }
        val pendingRewards = taskStatuses.mapNotNull { status ->
            val taskId = status.taskId ?: return@mapNotNull null
            if (status.progressStatus != 1 || qualifiedRewards[taskId].isNullOrEmpty()) return@mapNotNull null
            PendingInviteReward(taskId, status.cycleKey)
        }
        // Uses the first campaign for which RuleTextParser yields text; if none does, the rule
        // falls back to the string resource.
        val ruleText = campaigns.asSequence()
            .mapNotNull(RuleTextParser)
            .firstOrNull() ?: defaultRule
        // Statuses 1 and 2 are summed separately, giving the unclaimed and claimed day counts.
        val vipDays = RewardCalculator.sumRewardsByStatus(taskStatuses, qualifiedRewards, 1)
        val claimedVipDays = RewardCalculator.sumRewardsByStatus(taskStatuses, qualifiedRewards, 2)

        mDatabind.inviteNum.text = paidCount.toString()
        mDatabind.tvRule.text = ruleText
        waquPendingRewards = pendingRewards
        findViewById<TextView>(R.id.tv_vip_days).text = vipDays.toString()
        findViewById<TextView>(R.id.tv_claimed_days).text = claimedVipDays.toString()

        findViewById<TextView>(R.id.tv_claim_rewards).apply {
            visibility = if (waquPendingRewards.isEmpty()) View.GONE else View.VISIBLE
            // Re-enables the button once a claim has finished, because claimWaquRewards clears the
            // flag before it reloads.
            isEnabled = !isClaimingWaquRewards
        }
    }

    /**
     * Claims the tasks one at a time from a snapshot of the pending list, and stops at the first
     * failure. The failure text is the exception message, then the server msg, then a default
     * string. Afterwards it clears the flag, shows one toast and reloads, which rebuilds the
     * pending list and the button state.
     */
    private fun claimWaquRewards() {
        if (isClaimingWaquRewards || waquPendingRewards.isEmpty()) return
        val tasks = waquPendingRewards
        isClaimingWaquRewards = true
        findViewById<TextView>(R.id.tv_claim_rewards).isEnabled = false
        lifecycleScope.launch {
            var errorMessage: String? = null
            for (task in tasks) {
                val result = runCatching {
                    ActivityApi.api.receiveTask(
                        ActivityTaskReceiveBody(
                            siteId(),
                            task.taskId,
                            task.cycleKey,
                            CLIENT_TYPE,
                            "huafm",
                            "com.fenlator.huafm",
                            SystemUtil.getChannelIdFromApp(),
                            "3192"
                        )
                    )
                }
                val response = result.getOrNull()
                if (response != null && response.code == 200) continue
                // 领取失败时停止后续领取
                errorMessage = result.exceptionOrNull()?.message
                    ?: response?.msg
                    ?: getString(R.string.invite_claim_reward_failed)
                break
            }
            isClaimingWaquRewards = false
            ToastUtils.showShort(errorMessage ?: getString(R.string.invite_claim_reward_success))
            loadActivityData()
        }
    }

    private fun tiersFromCenter(center: ActivityCenterBean, eventType: String): List<InviteTier> {
        val campaignIds = center.campaigns.orEmpty()
            .filter { it.campaignType.equals("invite", ignoreCase = true) }
            .mapNotNull { it.campaignId }
            .toSet()
        // associateBy keeps the last reward when several share a taskId, so each tier shows a
        // single reward.
        val rewardByTaskId = center.rewards.orEmpty().associateBy { it.taskId }
        return center.tasks.orEmpty()
            .filter { it.campaignId in campaignIds && it.triggerEvent == eventType }
            .mapNotNull { task ->
                val target = taskTarget(task) ?: return@mapNotNull null
                val reward = rewardByTaskId[task.taskId]
                // Coin rewards are dropped when the coin config is disabled, so their tiers vanish
                // from the rows and the rule text.
                if (!CoinNameHelper.resolveConfig().enabled && reward?.rewardType == "frog_coin") return@mapNotNull null
                InviteTier(target, rewardLabel(reward))
            }
            .sortedBy { it.target }
    }

    /**
     * The first-pay code maps to 1; any other code uses the number after its last underscore, for
     * example "invite_register_5" gives 5. A code with no numeric suffix gives null, and its task
     * is skipped.
     */
    private fun taskTarget(task: ActivityTaskBean): Int? {
        if (task.taskCode == "task_invite_first_pay") return 1
        return task.taskCode?.substringAfterLast('_')?.toIntOrNull()
    }

    private fun rewardLabel(reward: ActivityRewardBean?): String {
        if (reward == null) return getString(R.string.invite_reward_default_label)
        // Trims trailing zeros, for example "10.00" becomes "10". Zero is built with scale 0 so it
        // prints as "0", and a value that is not a number gives an empty string.
        val value = reward.rewardValue?.toBigDecimalOrNull()
            ?.let { if (it.signum() == 0) BigDecimal(BigInteger.ZERO, 0) else it.stripTrailingZeros() }
            ?.toPlainString().orEmpty()
        return when (reward.rewardType) {
            "frog_coin" -> CoinNameHelper.getLocalizedString(this, R.string.invite_reward_coin, value)
            "svip_days" -> getString(R.string.invite_reward_svip, value)
            "vip_days" -> getString(R.string.invite_reward_vip, value)
            else -> CoinNameHelper.applyCoinName(reward.rewardName ?: getString(R.string.invite_reward_default_label))
        }
    }

    private fun recordText(record: ActivityInviteRecordBean): String {
        // When a time is present it is followed by two spaces, then the mask or its default, a
        // space and the action text.
        val time = record.createTime?.takeIf { it.isNotBlank() }?.let { "$it  " }.orEmpty()
        val action = CoinNameHelper.applyCoinName(record.actionText ?: getString(R.string.invite_record_default_action))
        return time + (record.memberMask ?: getString(R.string.invite_friend_default_mask)) + " " + action
    }

    internal fun renderInviteLink(url: String?) {
        // A null or blank url is stored as-is and returns early, leaving the previous QR image and
        // link text on screen.
        inviteUrl = url ?: ""
        if (inviteUrl.isBlank()) return
        val qrcSize = ScreenUtils.dpToPx(this, if (isWaquV2Ui()) 128f else 100f)

        // 生成二维码
        val bitmap = QrCodeGenerator.createQrCode(qrcSize, inviteUrl)
        mDatabind.ivQrc.setImageBitmap(bitmap)
        mDatabind.tvLinkUrl.text = inviteUrl
    }

    private fun renderTierRows(registerTiers: List<InviteTier>, paidTiers: List<InviteTier>) {
        renderTierRow(mDatabind.registerTierContainer, registerTiers, registeredCount, false)
        renderTierRow(mDatabind.paidTierContainer, paidTiers, paidCount, true)
        updateNextReward(registerTiers, paidTiers)
        mDatabind.tvRule.text = buildRuleText(registerTiers, paidTiers)
    }

    /**
     * Shows at most the first four tiers, each with weight 1 so they share the row width equally.
     * A tier counts as reached when the count is at least its target; for example, a count of 3
     * against targets 1, 3, 5 and 10 marks the first two reached.
     */
    private fun renderTierRow(container: LinearLayout, tiers: List<InviteTier>, currentCount: Long, paid: Boolean) {
        container.removeAllViews()
        tiers.take(4).forEach { tier ->
            val reached = currentCount >= tier.target
            container.addView(LinearLayout(this).apply {
                orientation = LinearLayout.VERTICAL
                gravity = Gravity.CENTER
                layoutParams = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f)
                addView(TextView(context).apply {
                    text = if (reached) getString(R.string.invite_tier_completed) else tier.target.toString()
                    gravity = Gravity.CENTER
                    textSize = if (reached) 10f else 14f
                    typeface = Typeface.DEFAULT_BOLD
                    setTextColor(ContextCompat.getColor(context, if (reached) R.color.white else R.color.text_black))
                    background = GradientDrawable().apply {
                        shape = GradientDrawable.OVAL
                        setColor(ContextCompat.getColor(
                            context,
                            if (reached) {
                                if (paid) R.color.invite_gold else R.color.user_invite_blue
                            } else {
                                R.color.bg_secondary_color
                            }
                        ))
                    }
                    layoutParams = LinearLayout.LayoutParams(dp(38), dp(38))
                    contentDescription = getString(
                        if (reached) R.string.invite_tier_completed_description else R.string.invite_tier_progress_description,
                        tier.target
                    )
                })
                addView(TextView(context).apply {
                    text = tier.reward
                    gravity = Gravity.CENTER
                    maxLines = 2
                    textSize = 10f
                    setTextColor(ContextCompat.getColor(context, if (reached) R.color.orange_ce else R.color.text_black))
                    setPadding(dp(2), dp(7), dp(2), 0)
                })
            })
        }
    }

    /**
     * Example: 3 registered against tiers 1, 3, 5 and 10 gives a gap of 2 to tier 5. With 0 paid,
     * the gap to paid tier 1 is 1, so the paid hint is shown. minByOrNull keeps the first of equal
     * gaps, so the register hint wins ties. The default text is used when every tier is reached.
     */
    private fun updateNextReward(registerTiers: List<InviteTier>, paidTiers: List<InviteTier>) {
        val register = registerTiers.firstOrNull { registeredCount < it.target }?.let {
            val compatibleCount = registeredCount.toInt()
            
            val gap = it.target - compatibleCount
            NextReward(gap, getString(R.string.invite_next_register_gap, gap, it.reward))
        }
        val paid = paidTiers.firstOrNull { paidCount < it.target }?.let {
            val compatibleCount = paidCount.toInt()
            val gap = it.target - compatibleCount
            NextReward(gap, getString(R.string.invite_next_paid_gap, gap, it.reward))
        }
        val next = listOfNotNull(register, paid).minByOrNull { it.gap }
        mDatabind.nextRewardText.text = next?.text ?: getString(R.string.invite_next_reward_default)
    }

    private fun buildRuleText(registerTiers: List<InviteTier>, paidTiers: List<InviteTier>): String {
        // An empty tier list leaves its part of the rule format empty.
        val registerText = registerTiers.joinToString("、") { "${it.target}人得${it.reward}" }
        val paidText = paidTiers.joinToString("、") { "${it.target}人得${it.reward}" }
        return getString(R.string.invite_rule_format, registerText, paidText)
    }

    private fun fallbackRegisterTiers(): List<InviteTier> {
        // The register tiers are all coin rewards, so none are offered when the coin config is
        // disabled.
        if (!CoinNameHelper.resolveConfig().enabled) return emptyList()
        return listOf(
            InviteTier(1, CoinNameHelper.getLocalizedString(this, R.string.invite_reward_coin, "10")),
            InviteTier(3, CoinNameHelper.getLocalizedString(this, R.string.invite_reward_coin, "30")),
            InviteTier(5, CoinNameHelper.getLocalizedString(this, R.string.invite_reward_coin, "60")),
            InviteTier(10, CoinNameHelper.getLocalizedString(this, R.string.invite_reward_coin, "150"))
        )
    }

    private fun fallbackPaidTiers(): List<InviteTier> = listOf(
        InviteTier(1, getString(R.string.invite_reward_vip, "1")),
        InviteTier(3, getString(R.string.invite_reward_vip, "3")),
        InviteTier(5, getString(R.string.invite_reward_svip, "2")),
        InviteTier(10, getString(R.string.invite_reward_svip, "7"))
    )

    private fun fallbackTickerItems(): List<String> = listOf(getString(R.string.invite_ticker_fallback))

    /**
     * Resets to the first item immediately. Any running cycle is removed before reposting, so
     * repeated calls never stack runnables, and a single item is shown without rotating.
     */
    private fun startTicker(items: List<String>, realData: Boolean) {
        tickerItems = items
        tickerIndex = 0
        mDatabind.inviteTicker.text = tickerItems.firstOrNull().orEmpty()
        mDatabind.tickerSource.text = getString(if (realData) R.string.invite_ticker_real else R.string.invite_ticker_source_fallback)
        tickerHandler.removeCallbacks(tickerRunnable)
        if (tickerItems.size > 1) tickerHandler.postDelayed(tickerRunnable, TICKER_INTERVAL_MS)
    }

    private fun copyInviteUrl() {
        // inviteUrl is set only through renderInviteLink, so until a link arrives both copy and
        // share show the loading toast instead.
        if (inviteUrl.isBlank()) {
            ToastUtils.showShort(getString(R.string.invite_qr_loading))
            return
        }
        val clipboard =
            getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText("copy", inviteUrl)
        clipboard.setPrimaryClip(clip)
        ToastUtils.showShort(getString(R.string.invite_copied))
    }

    private fun shareInviteUrl() {
        if (inviteUrl.isBlank()) {
            ToastUtils.showShort(getString(R.string.invite_qr_loading))
            return
        }
        val intent = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_TEXT, getString(R.string.invite_share_text, inviteUrl))
        }
        startActivity(Intent.createChooser(intent, getString(R.string.invite_share_title)))
    }

    /**
     * Captures the rendered QR card view as a bitmap and stores it in the album, as PNG in the
     * reward-panel layout and as JPEG otherwise.
     */
    private fun saveInviteCard() {
        val format = if (isWaquV2Ui()) {
            Bitmap.CompressFormat.PNG
        } else {
            Bitmap.CompressFormat.JPEG
        }
        capture.ViewCapture.save2Album(ImageUtils.view2Bitmap(mDatabind.clQrc), format)
        ToastUtils.showShort(getString(R.string.invite_saved))
    }

    private fun dp(value: Int): Int = ScreenUtils.dpToPx(this, value.toFloat())
    private fun siteId(): Long = SiteConfig.currentSiteId()
}

// 在邀请链接后追加 invite_id 参数，链接为空时返回 null
private fun String?.withInviteCode(code: String?): String? {
    // A null or blank base returns null. Examples: "base/x?p=1" gets "&", "base/x?" or
    // "base/x?p=1&" gets nothing, "base/" gets "?", and "base" gets "/?". A null code leaves the
    // parameter value empty.
    val base = this?.trim()?.takeIf { it.isNotEmpty() } ?: return null
    val separator = when {
        '?' in base && (base.endsWith('?') || base.endsWith('&')) -> ""
        '?' in base -> "&"
        base.endsWith('/') -> "?"
        else -> "/?"
    }
    return "$base${separator}invite_id=${code ?: ""}"
}
