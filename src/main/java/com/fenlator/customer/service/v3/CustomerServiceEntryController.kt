/*
 * Shows a customer-service entry on a host activity. attachEntry checks connectivity, fetches the
 * scene's config in the host's lifecycleScope, adds a draggable floating button and schedules an
 * invite dialog on a main-thread Handler. The host field ties these steps together: the coroutine
 * and the delayed callback each check that the host is unchanged before touching the UI. detach
 * cancels the job, clears the handler, removes the button and dismisses the dialog. The invite is
 * shown only when the host is resumed and focused, and is limited by a per-rule cooldown and a
 * per-day count stored in SharedPreferences. The button and the invite's action buttons start the
 * activity returned by SupportActivityResolver, passing the scene as entryScene.
 */
package com.fenlator.customer.service.v3

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import com.fenlator.databinding.DialogCustomerServiceInviteV3Binding
import com.fenlator.main.MainActivity
import com.fenlator.net.manager.NetworkMonitor
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Activity 侧客服入口控制器。
 *
 * 负责读取配置、挂载/移除悬浮入口、根据触发规则展示邀请弹窗，并跳转到客服页面。
 */
class CustomerServiceEntryController : DialogHost {

    companion object {

        /**
         * Boolean extra, set to true only when the invite's secondary button opens customer
         * service.
         */
        const val EXTRA_OPEN_KNOWLEDGE = "openKnowledge"
        /**
         * SharedPreferences file that holds the invite close times and daily show counts for every
         * rule.
         */
        private const val PREFERENCES_NAME = "customer_service_v3_entry"
        /**
         * Key prefix; the stored key is suffixed with the rule code and version, so a new rule
         * version starts with no cooldown.
         */
        private const val KEY_INVITE_CLOSED_AT = "invite_closed_at"
        private const val KEY_INVITE_DAILY_COUNT = "invite_daily_count"
        private const val SOURCE_PAGE_MAIN = "MAIN_ACTIVITY"
        private const val ENTRY_TYPE_FLOATING = "FLOATING"
        private const val ENTRY_TYPE_INVITE = "INVITE_POPUP"
        private const val POSITION_LEFT_BOTTOM = "LEFT_BOTTOM"
        /**
         * Invite rules with any other trigger are ignored in attachEntry; both listed triggers are
         * handled the same way, as a plain delay.
         */
        private val SUPPORTED_INVITE_TRIGGERS = setOf("PAGE_ENTER", "DWELL_TIME")

        /** The invite trigger types the controller shows an invite for. */
        internal val supportedInviteTriggers: Set<String> get() = SUPPORTED_INVITE_TRIGGERS

        /** The invite's action button: closes [dialog] and opens customer service for the controller's scene. */
        @JvmStatic
        fun onActionClick(dialog: Dialog, activity: FragmentActivity, controller: CustomerServiceEntryController) {
            dialog.dismiss()
            // Uses controller.scene, which is the scene from the latest attachEntry, or PROFILE
            // before any attach.
            activity.startActivity(
                Intent(activity, SupportActivityResolver.resolveTargetActivity())
                    .putExtra("entryScene", controller.scene)
            )
        }
    }

    internal val repository = CustomerServiceV3Repository()
    /**
     * Main-looper handler for the invite delay; detach removes everything posted to it.
     */
    internal val handler = Handler(Looper.getMainLooper())
    /**
     * Current activity, or null when detached; the asynchronous steps compare against it by
     * identity to drop stale work.
     */
    internal var host: FragmentActivity? = null
    private var configJob: Job? = null
    private var entryView: View? = null
    private var inviteDialog: Dialog? = null
    /**
     * Set when an invite is shown and never reset in this class, so each controller shows at most
     * one invite.
     */
    private var inviteShown: Boolean = false
    private var scene: String = "PROFILE"

    fun attachEntry(host: MainActivity, scene: String) {
        // When offline, any existing entry is torn down, and nothing here retries once
        // connectivity returns.
        if (!NetworkMonitor.getInstance(host).isOnline()) {
            detach()
            return
        }
        // While the config is still loading, entryView is null, so a repeat call for the same host
        // restarts the fetch.
        if (this.host == host && entryView != null) return
        // 先清理旧任务和浮层。
        detach()
        this.host = host
        this.scene = scene
        // Because the job runs in the host's lifecycleScope, it is also cancelled when that
        // activity is destroyed.
        configJob = host.lifecycleScope.launch {
            val config = repository.fetchConfig(scene)
            // A detach, or a re-attach to another activity during the fetch, changes host, so the
            // result is dropped; a null config shows nothing.
            if (this@CustomerServiceEntryController.host !== host || config == null) return@launch

            // If floatingEntryRule is null, the button still appears, with the default text and
            // right-side placement.
            showFloatingEntry(config.floatingEntryRule)
            // A negative delayMillis is clamped to 0, so the callback then runs on the next looper
            // pass.
            config.inviteRule
                ?.takeIf { SUPPORTED_INVITE_TRIGGERS.contains(it.trigger) }
                ?.let { rule ->
                    handler.postDelayed({
                        if (this@CustomerServiceEntryController.host === host) showInviteDialog(rule)
                    }, rule.delayMillis.coerceAtLeast(0))
                }
        }
    }

    /**
     * With an activity argument, teardown happens only if that activity is the current host, so a
     * stale activity cannot detach a newer one; with no argument it always clears.
     */
    fun detach(activity: FragmentActivity? = null) {
        if (activity != null && host !== activity) return
        configJob?.cancel()
        configJob = null
        // A null token removes every pending callback and message of this handler, including the
        // queued invite.
        handler.removeCallbacksAndMessages(null)
        removeEntryView()
        inviteDialog?.dismiss()
        inviteDialog = null
        // Clearing host makes later host checks, such as the primary button's click handler, do
        // nothing.
        host = null
    }

    /**
     * Does nothing once detached; sourcePage marks the launch as coming from the floating button.
     */
    fun openFloatingEntry() {
        val activity = host ?: return
        activity.startActivity(
            Intent(activity, SupportActivityResolver.resolveTargetActivity())
                .putExtra("entryScene", scene)
                .putExtra("sourcePage", "ANDROID_FLOATING_ENTRY")
        )
    }

    /**
     * If the view was never added or has no parent, removal is skipped and only the reference is
     * cleared.
     */
    fun removeEntryView() {
        (entryView?.parent as? ViewGroup)?.removeView(entryView)
        entryView = null
    }

    @Suppress("LongMethod")
    private fun showFloatingEntry(rule: CustomerServiceEntryRule?) {
        // Any earlier button is removed first, so at most one is attached at a time.
        val activity = host ?: return
        removeEntryView()
        val display = rule?.display
        val view = TextView(activity).apply {
            // A missing or blank configured title falls back to a string resource.
            text = display?.title?.takeIf { it.isNotBlank() } ?: activity.getString(2131952145)
            contentDescription = activity.getString(2131952146)
            gravity = Gravity.CENTER
            setTextColor(ContextCompat.getColor(activity, 2131099953))
            textSize = 12f
            elevation = activity.dpToPx(8).toFloat()
            background = GradientDrawable(
                GradientDrawable.Orientation.TL_BR,
                intArrayOf(ContextCompat.getColor(activity, 2131099948), ContextCompat.getColor(activity, 2131099955))
            ).apply {
                cornerRadius = activity.dpToPx(28).toFloat()
            }
            // This listener fires only through performClick in the touch listener below, because
            // that listener consumes every down event.
            setOnClickListener { openFloatingEntry() }

            // 记录按下时的坐标、view 起点以及是否已进入拖拽。
            val dragSlop = ViewConfiguration.get(activity).scaledTouchSlop
            // Ref holders give the touch lambda mutable state that persists between events for
            // this one view.
            val downRawX = Ref.FloatRef()
            val downRawY = Ref.FloatRef()
            val startX = Ref.FloatRef()
            val startY = Ref.FloatRef()
            val dragging = Ref.BooleanRef()
            setOnTouchListener { view, event ->
                when (event.actionMasked) {
                    // 记录拖拽起点。后续 ACTION_MOVE 都基于这组基准计算偏移。
                    MotionEvent.ACTION_DOWN -> {
                        downRawX.element = event.rawX
                        downRawY.element = event.rawY
                        startX.element = view.x
                        startY.element = view.y
                        dragging.element = false
                        true
                    }

                    // 移动距离超过 touch slop 后进入拖拽，位置限制在父容器内。
                    MotionEvent.ACTION_MOVE -> {
                        val dx = event.rawX - downRawX.element
                        val dy = event.rawY - downRawY.element
                        // Squared distance is compared with squared slop; with a slop of 8 px, a
                        // move of 5,5 (50) is still a tap, while 6,6 (72 > 64) starts a drag.
                        if (!dragging.element && dx * dx + dy * dy > dragSlop * dragSlop) {
                            dragging.element = true
                        }
                        if (dragging.element) {
                            val parentView = view.parent as? ViewGroup
                            // If the parent is missing or smaller than the view, the bound is 0
                            // and the view is pinned at that edge.
                            val maxX = ((parentView?.width ?: 0) - view.width).coerceAtLeast(0).toFloat()
                            val maxY = ((parentView?.height ?: 0) - view.height).coerceAtLeast(0).toFloat()
                            // Offsets use raw screen coordinates from the down point, so moving
                            // the view does not change dx or dy.
                            view.x = (startX.element + dx).coerceIn(0f, maxX)
                            view.y = (startY.element + dy).coerceIn(0f, maxY)
                        }
                        true
                    }

                    MotionEvent.ACTION_UP -> {
                        // 未拖拽时抬起才触发点击，拖动结束不会打开客服页面。
                        if (!dragging.element) view.performClick()
                        true
                    }

                    // Cancel keeps the current position and does not click.
                    MotionEvent.ACTION_CANCEL -> true
                    else -> false
                }
            }
        }
        // 只有 LEFT_BOTTOM 靠左，其他值都靠右；两者均垂直居中。
        val horizontalGravity = if (display?.position == POSITION_LEFT_BOTTOM) {
            Gravity.START
        } else {
            Gravity.END
        }
        val params = FrameLayout.LayoutParams(
            activity.dpToPx(48),
            activity.dpToPx(48),
            horizontalGravity or Gravity.CENTER_VERTICAL
        ).apply {
            if (horizontalGravity == Gravity.START) {
                marginStart = activity.dpToPx(8)
            } else {
                marginEnd = activity.dpToPx(8)
            }
        }
        // addContentView places the view in the activity's content frame, which is why FrameLayout
        // params and gravity apply.
        activity.addContentView(view, params)
        entryView = view
    }

    @Suppress("LongMethod")
    private fun showInviteDialog(rule: CustomerServiceEntryRule) {
        // The invite needs a resumed host with window focus; an invite whose delay ends while the
        // host is paused or unfocused is dropped, not retried.
        val activity = host ?: return
        // 弹窗前再次检查宿主状态。
        if (inviteShown || !activity.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED) || !activity.hasWindowFocus()) return
        val preferences = activity.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)
        // closedAt 按 rule code + version 存储。
        val ruleKey = "${rule.ruleCode}_v${rule.ruleVersion}"
        val closedAt = preferences.getLong("${KEY_INVITE_CLOSED_AT}_$ruleKey", 0L)
        // closedAt defaults to 0, so a rule that was never closed passes; with cooldownSeconds
        // 3600, the invite is blocked until 3,600,000 ms after the close button was tapped.
        if (System.currentTimeMillis() - closedAt < rule.cooldownSeconds * 1_000L) return
        // 当天展示次数按规则和日期拆分，跨天后自然从 0 开始。
        val day = SimpleDateFormat("yyyyMMdd", Locale.US).format(Date())
        // The date uses the default time zone, so the daily count resets at local midnight.
        val dailyKey = "${KEY_INVITE_DAILY_COUNT}_${ruleKey}_$day"
        val dailyCount = preferences.getInt(dailyKey, 0)
        // A dailyLimit of 0 or less means no limit; with a limit of 3, the invite is refused once
        // 3 shows are stored for today.
        if (rule.dailyLimit > 0 && dailyCount >= rule.dailyLimit) return

        // Each configured text replaces the layout's default only when non-blank; the secondary
        // button is hidden when it has no text.
        val binding = DialogCustomerServiceInviteV3Binding.inflate(activity.layoutInflater).apply {
            rule.display?.title?.takeIf { it.isNotBlank() }?.let { title.text = it }
            rule.display?.description?.takeIf { it.isNotBlank() }?.let { description.text = it }
            rule.display?.primaryActionText?.takeIf { it.isNotBlank() }?.let { primaryActionButton.text = it }
            val secondaryText = rule.display?.secondaryActionText?.takeIf { it.isNotBlank() }
            secondaryActionButton.visibility = if (secondaryText == null) View.GONE else View.VISIBLE
            secondaryText?.let { secondaryActionButton.text = it }
        }
        val dialog = Dialog(activity).apply {
            // Called before setContentView, because a window feature cannot be requested once
            // content is set.
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            setContentView(binding.root)
            // 邀请弹窗不允许点击外部关闭。
            setCanceledOnTouchOutside(false)
            window?.let { window ->
                window.setBackgroundDrawableResource(android.R.color.transparent)
                // 邀请弹窗铺满屏宽、底部弹出，保留高度交给内容自适应。
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
                window.setGravity(Gravity.BOTTOM)
            }
        }
        binding.closeButton.setOnClickListener {
            // Only this button records a close time; the action buttons and the back key dismiss
            // without starting the cooldown.
            preferences.edit().putLong("${KEY_INVITE_CLOSED_AT}_$ruleKey", System.currentTimeMillis()).apply()
            dialog.dismiss()
        }
        binding.primaryActionButton.setOnClickListener {
            dialog.dismiss()
            // Reads host at click time, so a tap after detach opens nothing.
            val current = host ?: return@setOnClickListener
            current.startActivity(
                Intent(current, SupportActivityResolver.resolveTargetActivity())
                    .putExtra("entryScene", scene)
            )
        }
        binding.secondaryActionButton.setOnClickListener {
            dialog.dismiss()
            // Uses the activity captured when the dialog was built, not the host at click time as
            // the primary button does.
            activity.startActivity(
                Intent(activity, SupportActivityResolver.resolveTargetActivity())
                    .putExtra("entryScene", scene)
                    .putExtra(EXTRA_OPEN_KNOWLEDGE, true)
            )
        }
        // The identity check keeps the reference to a newer dialog if an older one finishes
        // dismissing later.
        dialog.setOnDismissListener {
            if (inviteDialog === dialog) inviteDialog = null
        }
        inviteDialog = dialog
        inviteShown = true
        // 当天展示次数在 show 前累加。
        preferences.edit().putInt(dailyKey, dailyCount + 1).apply()
        dialog.show()
        // The full-width, wrap-height layout is applied again after show, so it holds even if
        // showing resets the window size.
        dialog.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
    }

    /** Shows the floating entry of [rule] on the current host (the attach coroutine's name). */
    @JvmName("showFloatingEntryRule")
    internal fun showFloatingEntry(rule: CustomerServiceEntryRule) = showFloatingEntry(rule as CustomerServiceEntryRule?)

    /** Shows the invite dialog of [rule] on the current host, under its checks (cooldown, daily limit). */
    internal fun showInvitePopup(rule: CustomerServiceEntryRule) = showInviteDialog(rule)

    /** The invite [dialog] was dismissed: the controller forgets it unless a newer one replaced it. */
    override fun onDialogDismissed(dialog: Dialog) {
        if (inviteDialog === dialog) inviteDialog = null
    }

    /**
     * The result is truncated, e.g. 28 dp at density 2.625 gives 73.5, which becomes 73 px.
     */
    private fun FragmentActivity.dpToPx(dp: Int): Int = (dp * resources.displayMetrics.density).toInt()
}
