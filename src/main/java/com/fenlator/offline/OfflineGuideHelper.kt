/*
 * Gates offline-feature prompts on per-user or per-device flags kept in one private
 * SharedPreferences file. A lease notice dialog runs before a download action for lease-tier
 * members and calls the action only after it is confirmed once. A ready guide is scheduled through
 * FeatureGuideManager and opens the offline cache route. When an episode becomes ready,
 * handleEpisodeReady checks access and stores a pending title under the shared lock, and only the
 * first ready episode per scope emits an event on readyEvents. Scopes are the positive user id or
 * "device".
 */
package com.fenlator.offline

import androidx.appcompat.app.AppCompatActivity
import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.fenlator.FmApp
import com.fenlator.R
import com.fenlator.common.guide.FeatureGuideManager
import com.fenlator.common.guide.FeatureGuideSpec
import com.fenlator.common.guide.GuidePlacement
import com.fenlator.common.guide.GuideScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import app.route.Router
import top.lanrolia.common.ext.findLifecycleOwner
import top.lanrolia.common.ext.getActivity

object OfflineGuideHelper {
    private const val FIRST_READY_GUIDE_KEY = "offline_first_enqueue"
    private const val FIRST_READY_GUIDE_DELAY_MS = 250L
    private const val PREFS_NAME = "offline_guide_preferences"
    private const val FIRST_READY_GUIDE_KEY_PREFIX = "offline_first_ready_"
    private const val FIRST_READY_GUIDE_KEY_SUFFIX = "_v1_completed"
    private const val FIRST_READY_GUIDE_PENDING_TITLE_SUFFIX = "_v1_pending_title"
    private const val MEMBER_LEASE_NOTICE_KEY_PREFIX = "offline_member_lease_notice_"
    private const val MEMBER_LEASE_NOTICE_KEY_SUFFIX = "_v1"
    /**
     * Guards the read-then-write on the pending-title key, so two episodes finishing together
     * cannot both claim the first-ready event.
     */
    internal val lock = Any()
    internal val prefs: SharedPreferences by lazy {
        FmApp.instance
            .getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    }

    /**
     * With no replay, an event emitted while nobody collects is dropped; one extra slot lets emit
     * return without waiting for a slow collector.
     */
    private val _readyEvents = MutableSharedFlow<OfflineReadyGuideEvent>(
        extraBufferCapacity = 1
    )
    val readyEvents: SharedFlow<OfflineReadyGuideEvent> = _readyEvents.asSharedFlow()

    /**
     * For owner 42 this yields "offline_first_ready_42_v1_completed"; for the device scope,
     * "offline_first_ready_device_v1_completed".
     */
    internal fun userGuideKey(scope: String): String =
        "${FIRST_READY_GUIDE_KEY_PREFIX}$scope$FIRST_READY_GUIDE_KEY_SUFFIX"

    internal fun userPendingTitleKey(scope: String): String =
        "${FIRST_READY_GUIDE_KEY_PREFIX}$scope$FIRST_READY_GUIDE_PENDING_TITLE_SUFFIX"

    fun showLeaseNoticeIfNeeded(
        anchor: View,
        userId: Long,
        memberTier: String,
        onConfirm: () -> Unit
    ) {
        val key = userNoticeKey(userId)
        // The flag read here and the one written on confirm use the same key, e.g.
        // "offline_member_lease_notice_42_v1". Only the two lease tiers ever see the dialog.
        val shouldShow = prefs.getBoolean(MEMBER_LEASE_NOTICE_KEY_PREFIX + key + MEMBER_LEASE_NOTICE_KEY_SUFFIX, false)
                .not() && (memberTier == "VIP_LEASE" || memberTier == "SVIP_LEASE")
        if (shouldShow.not()) {
            // Users who already confirmed, or who are not on a lease tier, go straight to the
            // action.
            onConfirm()
            return
        }

        val activity = anchor.context.getActivity() as? AppCompatActivity
        // With no live activity to host the dialog, neither the dialog nor onConfirm runs.
        if (activity == null || activity.isFinishing || activity.isDestroyed) {
            return
        }

        AlertDialog.Builder(activity)
            .setTitle(R.string.offline_lease_notice_title)
            .setMessage(R.string.offline_lease_notice_msg)
            .setNegativeButton(R.string.common_cancel, null)
            .setPositiveButton(R.string.offline_lease_notice_confirm) { _, _ ->
                prefs.edit()
                    .putBoolean("${MEMBER_LEASE_NOTICE_KEY_PREFIX}$key${MEMBER_LEASE_NOTICE_KEY_SUFFIX}", true)
                    .apply()
                onConfirm()
            }
            .show()
    }

    fun showGuide(anchor: View, userId: Long) {
        val placement = GuidePlacement.Auto
        // Without a lifecycle owner the guide is not scheduled at all.
        val lifecycleOwner = anchor.context.findLifecycleOwner() ?: return
        val spec = FeatureGuideSpec(
            FIRST_READY_GUIDE_KEY,
            R.string.offline_first_ready_guide_title,
            R.string.offline_first_ready_guide_message,
            R.string.offline_first_ready_guide_close_confirm,
            if (userId > 0L) GuideScope.Account else GuideScope.Device,
            placement,
            1,
            0L,
            FIRST_READY_GUIDE_DELAY_MS
        )
        FeatureGuideManager.scheduleShow(
            anchor = anchor,
            lifecycleOwner = lifecycleOwner,
            spec = spec,
            userId = userId,
            eligibility = { anchor.isShown && anchor.isAttachedToWindow },
            onPrimaryAction = {
                val builder = Router.with(anchor.context)
                builder.url("/offline/cache")
                builder.start()
            }
        )
    }

    suspend fun handleEpisodeReady(
        key: OfflineAssetKey,
        displayTitle: String,
        repository: OfflineRepository
    ) {
        // Only assets that the access checker reports as Allowed can trigger the guide.
        val access = OfflineAccessChecker(repository)
            .checkAccess(key)
        if (access != OfflineOpenDecision.Allowed) {
            return
        }

        val normalizedTitle = displayTitle.trim()
        val event = OfflineReadyGuideEvent(
            ownerUserId = key.ownerUserId,
            title = normalizedTitle
        )
        // Only the first ready download per scope records a pending guide title.
        val shouldEmit = synchronized(lock) {
            val scope = guideScopeSuffix(key.ownerUserId)
            // Emits only if the guide is not yet completed and no earlier episode left a pending
            // title. A stored title blocks every later episode in that scope.
            if (!prefs.getBoolean(userGuideKey(scope), false)
                && !prefs.contains(userPendingTitleKey(scope))
            ) {
                prefs.edit().putString(userPendingTitleKey(scope), normalizedTitle).apply()
                true
            } else {
                false
            }
        }
        if (shouldEmit.not()) {
            return
        }
        val details = mapOf("asset_kind" to key.assetKind.value).entries
            .joinToString(",") { (name, value) -> "$name=$value" }
        Log.i(
            "OfflineDiagnostics",
            if (details.isNotBlank()) "offline_download_ready {$details}" else "offline_download_ready"
        )
        // The pending title is already saved, so the event counts as used even if no collector
        // receives it.
        _readyEvents.emit(event)
    }

    private fun userNoticeKey(userId: Long): String =
        if (userId > 0L) userId.toString() else "device"

    private fun guideScopeSuffix(userId: Long): String =
        if (userId > 0L) userId.toString() else "device"
}
