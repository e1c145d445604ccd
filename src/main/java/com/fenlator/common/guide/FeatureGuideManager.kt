/*
 * Shows at most one anchored guide popup at a time next to a view, gated by eligibility, a
 * per-scope impression limit, a cooldown and a completed flag kept in preferences. scheduleShow
 * posts to the anchor, registers a lifecycle observer and, once the owner is started or resumed,
 * waits the spec's delay before calling tryShow. tryShow checks limits and view conditions, loops
 * through retryOrRelease while the view is not ready, then builds, positions and shows the popup.
 * The current popup, handle and key are shared under lock and cleared when the popup is dismissed
 * or fails to show, and release finishes a handle and detaches its observer.
 */
package com.fenlator.common.guide

import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.os.SystemClock
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import app.listener3.DispatchClickListener
import app.util.AppUtils
import com.fenlator.ai.companion.ClickDispatcher2
import java.lang.ref.WeakReference

object FeatureGuideManager {

    @Volatile private var config: GuideConfig = GuideConfig
    /**
     * Receives every event from sendEvent, which swallows anything log throws.
     */
    @Volatile private var eventSink: FeatureGuideAnalytics = FeatureGuideAnalytics
    /**
     * Created lazily by getStore from the first anchor's context, then reused for all later
     * guides.
     */
    private var store: FeatureGuidePreferences? = null
    /**
     * Held weakly, so these fields alone do not keep a dismissed popup or its handle reachable.
     */
    private var currentPopupRef: WeakReference<GuidePopup>? = null
    private var currentHandleRef: WeakReference<GuideHandle>? = null

    /**
     * Set by tryShow from buildKey; handleClick compares against it to tell whether a click
     * belongs to the guide on screen.
     */
    private var currentKey: String? = null

    /**
     * Guards currentPopupRef, currentHandleRef and currentKey together.
     */
    private val lock = Any()

    /**
     * Returns the handle at once; the setup runs later on the anchor's queue, so a caller can
     * cancel before the first post runs, and onDestroy disposes the handle.
     */
    fun scheduleShow(
        anchor: View,
        lifecycleOwner: LifecycleOwner,
        spec: FeatureGuideSpec,
        userId: Long,
        eligibility: () -> Boolean,
        onPrimaryAction: () -> Unit
    ): GuideHandle {
        val handle = GuideHandle()
        anchor.post {
            if (handle.cancelled) {
                // No observer has been added yet, so null is passed.
                release(handle, lifecycleOwner, null)
                return@post
            }
            val observer = object : DefaultLifecycleObserver {
                // Ensures only one delayed tryShow is queued, even when onStart and the resumed
                // check both call showIfReady.
                private var shown = false
                fun showIfReady() {
                    if (shown || handle.done || handle.cancelled) return
                    shown = true
                    anchor.postDelayed({
                        tryShow(anchor, lifecycleOwner, this, spec, userId, eligibility, onPrimaryAction, handle)
                    }, spec.showDelayMs)
                }

                override fun onStart(owner: LifecycleOwner) = showIfReady()
                // Dismisses only when this handle owns the current popup, leaving any other
                // guide's popup alone.
                override fun onStop(owner: LifecycleOwner) {
                    if (getCurrentHandle() == handle) {
                        val p = getCurrentPopup()
                        p?.dismiss(DismissReason.Lifecycle)
                    }
                }

                override fun onDestroy(owner: LifecycleOwner) {
                    handle.dispose()
                }
            }
            // Set before addObserver so an onDestroy dispose can find it; release clears it again.
            handle.disposeAction = {
                anchor.post { release(handle, lifecycleOwner, observer) }
            }
            lifecycleOwner.lifecycle.addObserver(observer)
            // addObserver replays onStart for an owner that is already started, so this call
            // usually finds shown set and does nothing.
            if (lifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                observer.showIfReady()
            }
        }
        return handle
    }

    internal fun tryShow(
        anchor: View,
        lifecycleOwner: LifecycleOwner,
        observer: DefaultLifecycleObserver,
        spec: FeatureGuideSpec,
        userId: Long,
        eligibility: () -> Boolean,
        onPrimaryAction: () -> Unit,
        handle: GuideHandle
    ) {
        // A stale delayed call or retry does nothing once the handle is cancelled or finished.
        if (handle.cancelled || handle.done) return
        val resolvedScopeId = AppUtils.run { spec.getSourceName(userId) }
        val policy = GuidePolicy()
        // A non-null policy value wins over the spec; for example policy 0 with spec 3 gives 0,
        // raised to 1 by the floor.
        val maxImpressions = (policy.maxImpressions ?: spec.maxImpressions).coerceAtLeast(1)
        val cooldownMs = (policy.cooldownMs ?: spec.cooldownMs).coerceAtLeast(0L)
        // An exception from eligibility counts as not eligible and releases the handle.
        if (resolvedScopeId == null || !policy.enabled || !runCatching { eligibility() }.getOrDefault(false)) {
            release(handle, lifecycleOwner, observer)
            return
        }

        val store = getStore(anchor)
        val state = store.loadState(spec, resolvedScopeId)
        val now = System.currentTimeMillis()
        // lastShownAt 0 means never shown and skips the cooldown; with cooldown 60000, lastShownAt
        // 1000 and now 30000, 29000 < 60000 releases.
        if (state.completed || state.impressions >= maxImpressions || (state.lastShownAt > 0L && cooldownMs > 0L && now - state.lastShownAt < cooldownMs)) {
            release(handle, lifecycleOwner, observer)
            return
        }
        // Waits while the owner is not resumed, then releases once the retries run out.
        if (!lifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            retryOrRelease(anchor, lifecycleOwner, observer, spec, userId, eligibility, onPrimaryAction, handle)
            return
        }
        // Detached, hidden or fully transparent anchors are retried, not released.
        if (!anchor.isAttachedToWindow || !anchor.isShown || anchor.alpha <= 0f) {
            retryOrRelease(anchor, lifecycleOwner, observer, spec, userId, eligibility, onPrimaryAction, handle)
            return
        }
        val visibleRect = Rect()
        // At least half of each side must be on screen; an anchor of 200×80 needs a visible width
        // of 100 and height of 40.
        if (!anchor.getGlobalVisibleRect(visibleRect) || visibleRect.width() < anchor.width / 2 || visibleRect.height() < anchor.height / 2) {
            retryOrRelease(anchor, lifecycleOwner, observer, spec, userId, eligibility, onPrimaryAction, handle)
            return
        }
        // Wait while the keyboard is open.
        if (ViewCompat.getRootWindowInsets(anchor)?.isVisible(WindowInsetsCompat.Type.ime()) == true) {
            retryOrRelease(anchor, lifecycleOwner, observer, spec, userId, eligibility, onPrimaryAction, handle)
            return
        }

        // Only one guide popup at a time: a handle that finds one already showing is released, not
        // retried.
        synchronized(lock) {
            if (getCurrentPopup() != null) {
                release(handle, lifecycleOwner, observer)
                return
            }
            // The handle is claimed before the popup exists, so the dismiss and failure paths can
            // check ownership by handle.
            currentHandleRef = WeakReference(handle)
            currentKey = buildKey(spec, resolvedScopeId)
        }
        // Both the primary action and opt-out mark the guide completed, so later tryShow calls
        // stop at the completed check.
        val popup = GuidePopup(
            anchor = anchor,
            spec = spec,
            onPrimaryAction = {
                trackEvent(spec, GuideEventType.Click, "primary_action")
                getStore(anchor).markCompleted(spec, resolvedScopeId)
                sendEvent(spec, GuideEventType.Complete, "primary_action", emptyMap())
                onPrimaryAction()
            },
            onOptOut = {
                trackEvent(spec, GuideEventType.Close, "close_button")
                getStore(anchor).markCompleted(spec, resolvedScopeId)
                sendEvent(spec, GuideEventType.Complete, "opt_out", emptyMap())
            },
            onDismissed = { reason ->
                if (reason != DismissReason.PrimaryAction && reason != DismissReason.CloseButton) {
                    // The primary action and close button already tracked their own events, so
                    // only other reasons are tracked here.
                    trackEvent(spec, GuideEventType.Close, reason.label())
                }
                synchronized(lock) {
                    // Clears shared state only if this handle still owns it, so a newer guide's
                    // state is not wiped.
                    if (getCurrentHandle() == handle) {
                        currentPopupRef = null
                        currentHandleRef = null
                        currentKey = null
                    }
                }
                release(handle, lifecycleOwner, observer)
            }
        )
        synchronized(lock) {
            currentPopupRef = WeakReference(popup)
        }

        val content = popup.contentView
        content.findViewById<TextView>(2131364225).setText(spec.titleRes)
        content.findViewById<TextView>(2131364223).setText(spec.messageRes)
        val actionView = content.findViewById<TextView>(2131364224)
        actionView.setText(spec.primaryActionRes)
        actionView.setOnClickListener(ClickDispatcher2(1, popup))
        content.findViewById<ImageView>(2131362930).setOnClickListener(DispatchClickListener(1, popup))
        val popupWindow = popup.popupWindow
        // A fully transparent background.
        popupWindow.setBackgroundDrawable(ColorDrawable(0))
        popupWindow.isOutsideTouchable = false
        popupWindow.elevation = popup.dp(10).toFloat()
        popupWindow.setOnDismissListener(GuideDismissListener(popup))
        // Window width less dp(24), capped at dp(280); if dp(24) is 72, dp(280) is 840 and the
        // screen is 1080, the width is 840.
        val popupWidth = (anchor.resources.displayMetrics.widthPixels - popup.dp(24)).coerceAtMost(popup.dp(280))
        popupWindow.width = popupWidth
        // Measures at the exact width with unbounded height to learn the popup height before
        // choosing a position.
        content.measure(
            View.MeasureSpec.makeMeasureSpec(popupWidth, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        val measuredHeight = content.measuredHeight
        var shown = false
        // A zero width or height skips showing and falls to the failure path below, which clears
        // state and releases.
        if (popupWidth > 0 && measuredHeight > 0) {
            val rootView: View? = anchor.rootView
            if (rootView != null) {
                val location = IntArray(2)
                anchor.getLocationInWindow(location)
                val margin = popup.dp(12)
                val gap = popup.dp(6)
                // Falls back to display metrics when the root view has not been laid out yet.
                val windowWidth = rootView.width.takeIf { it > 0 } ?: anchor.resources.displayMetrics.widthPixels
                val windowHeight = rootView.height.takeIf { it > 0 } ?: anchor.resources.displayMetrics.heightPixels
                // Center horizontally on the anchor, kept inside the window margins.
                val x = ((anchor.width - popupWidth) / 2 + location[0])
                    .coerceIn(margin, (windowWidth - popupWidth - margin).coerceAtLeast(margin))
                // With the anchor at y 500 and height 60, popup height 200 and gap 18, above is
                // 282 and below is 578.
                val aboveY = location[1] - measuredHeight - gap
                val belowY = anchor.height + location[1] + gap
                // Placements 0 and 1 go above the anchor when there is room, placement 2 always below.
                val showAbove = when (spec.placement.ordinal) {
                    0 -> aboveY >= margin
                    1 -> aboveY >= margin
                    2 -> false
                    else -> throw NoWhenBranchMatchedException()
                }
                // The upper bound is floored at margin so coerceIn never gets an empty range,
                // which would throw; window 400, height 500, margin 36 gives the range 36..36.
                val y = (if (showAbove) aboveY else belowY)
                    .coerceIn(margin, (windowHeight - measuredHeight - margin).coerceAtLeast(margin))
                // Exactly one of the two images is visible, depending on which side the popup is
                // on.
                content.findViewById<ImageView>(2131362932).visibility = if (showAbove) View.GONE else View.VISIBLE
                content.findViewById<ImageView>(2131362931).visibility = if (showAbove) View.VISIBLE else View.GONE
                // Any exception while showing counts as not shown and removes the attach listener
                // added just before.
                shown = runCatching {
                    anchor.addOnAttachStateChangeListener(popup)
                    popupWindow.showAtLocation(rootView, Gravity.TOP or Gravity.START, x, y)
                    popup.animateIn(showAbove)
                    true
                }.getOrElse {
                    anchor.removeOnAttachStateChangeListener(popup)
                    false
                }
            }
        }
        // Impressions and last-shown time are written only after a successful show; the cast holds
        // because getStore only ever creates FeatureGuidePreferences.
        if (shown) {
            val s = getStore(anchor)
            val n = System.currentTimeMillis()
            val k = FeatureGuidePreferences.prefsKey(spec, resolvedScopeId)
            val prefs = (s as FeatureGuidePreferences).prefs
            prefs.edit().putInt("${k}_impressions", prefs.getInt("${k}_impressions", 0) + 1)
                .putLong("${k}_last_shown_at", n)
                .apply()
            // The Exposure event carries the uptime at which the popup was shown.
            sendEvent(spec, GuideEventType.Exposure, "anchored_popup", mapOf("uptimeMs" to SystemClock.uptimeMillis().toString()))
        } else {
            // Same cleanup as on dismissal, since no popup came up to be dismissed.
            synchronized(lock) {
                if (getCurrentHandle() == handle) {
                    currentPopupRef = null
                    currentHandleRef = null
                    currentKey = null
                }
            }
            release(handle, lifecycleOwner, observer)
        }
    }

    /**
     * Marks the guide completed even when no popup is showing, so a click on the feature ends the
     * guide for that scope.
     */
    fun handleClick(anchor: View, spec: FeatureGuideSpec, userId: Long, source: String) {
        val resolvedScopeId = AppUtils.run { spec.getSourceName(userId) } ?: return
        val s = getStore(anchor)
        val k = buildKey(spec, resolvedScopeId)
        // A Click event and the dismissal happen only when the guide on screen has the same scope
        // and key.
        val matches = currentKey == k
        if (matches) sendEvent(spec, GuideEventType.Click, source, emptyMap())
        val prefs = s as FeatureGuidePreferences
        // Complete is sent only on the first completion, not on repeated clicks.
        if (!prefs.loadState(spec, resolvedScopeId).completed) {
            prefs.markCompleted(spec, resolvedScopeId)
            sendEvent(spec, GuideEventType.Complete, source, emptyMap())
        }
        // The PrimaryAction reason keeps onDismissed from also tracking a Close.
        if (matches) getCurrentPopup()?.dismiss(DismissReason.PrimaryAction)
    }

    // Retries at most 8 times, one second apart.
    private fun retryOrRelease(
        anchor: View,
        lifecycleOwner: LifecycleOwner,
        observer: DefaultLifecycleObserver,
        spec: FeatureGuideSpec,
        userId: Long,
        eligibility: () -> Boolean,
        onPrimaryAction: () -> Unit,
        handle: GuideHandle
    ) {
        // The counter lives on the handle and is shared by every failed check, so a handle gets at
        // most nine tryShow attempts after the first delay.
        if (handle.retries < 8) {
            handle.retries++
            anchor.postDelayed({ tryShow(anchor, lifecycleOwner, observer, spec, userId, eligibility, onPrimaryAction, handle) }, 1_000L)
        } else release(handle, lifecycleOwner, observer)
    }

    /**
     * Idempotent: the done flag also makes any pending tryShow or retry return early.
     */
    fun release(handle: GuideHandle, lifecycleOwner: LifecycleOwner, observer: DefaultLifecycleObserver?) {
        if (handle.done) return
        handle.done = true; handle.disposeAction = null; observer?.let(lifecycleOwner.lifecycle::removeObserver)
    }

    /**
     * Double-checked creation under the manager's monitor; the first anchor's context backs the
     * store for all guides.
     */
    private fun getStore(anchor: View): GuideMarker = store ?: synchronized(this) { store ?: FeatureGuidePreferences(anchor.context).also { store = it } }
    private fun sendEvent(spec: FeatureGuideSpec, type: GuideEventType, source: String, extra: Map<String, String>) {
        // guideVersion takes its default of 1, matching the suffix buildKey writes.
        runCatching { eventSink.log(FeatureGuideEvent(type, spec.key, scope = spec.scope, source = source, extra = extra)) }
    }
    private fun trackEvent(s: FeatureGuideSpec, t: GuideEventType, src: String) {
        sendEvent(s, t, src, emptyMap())
    }
    fun getCurrentHandle() = currentHandleRef?.get()
    fun getCurrentPopup() = currentPopupRef?.get()

    fun buildKey(spec: FeatureGuideSpec, scopeId: String): String {
        // For scope "s1" and key "k" this gives "s1:k:1".
        return "$scopeId:${spec.key}:1"
    }

    /** The manager itself, as callers that reach it through an instance read it. */
    val instance: FeatureGuideManager
        get() = this
}
