package com.fenlator.mvc.activity

import android.app.Activity
import android.content.Context
import android.view.View
import app.route.Router
import config.SiteConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import system.SystemUtil

/**
 * Activity guides: fetches the guide of a scene from the activity API, shows it once per guide and
 * scene (stored in "activity_guide_pref"), reports show, click and dismiss events, and runs the
 * guide's action.
 */
object ActivityGuideManager {

    /** How a fetched guide is presented. */
    enum class ActivityRouteType { POPUP_ACTIVITY, RETIRE_TIPS_POPUP }

    private const val PREF_NAME = "activity_guide_pref"

    /** Set once a guide has been shown in this process; later guides wait until it is reset. */
    @JvmStatic var guideShown: Boolean = false

    /** Guides can be turned off by the stored key "guide_enabled"; they are on by default. */
    fun isGuideEnabled(context: Context): Boolean =
        prefs(context).getBoolean("guide_enabled", true)

    /** A guide can only be shown over a live activity, and only while guides are enabled. */
    fun canShow(context: Context): Boolean {
        if (context is Activity && (context.isFinishing || context.isDestroyed)) return false
        return isGuideEnabled(context)
    }

    fun guideKey(guide: ActivityGuideBean?): String =
        (guide?.guideId ?: guide?.popupId ?: guide?.deliveryId ?: guide?.id)?.toString()
            ?: guide?.frequencyKey ?: guide?.scene ?: ""

    fun dismissedKey(guide: ActivityGuideBean?): String = "dismissed_" + guideKey(guide)

    fun shownKey(guide: ActivityGuideBean?, scene: String): String = "shown_" + guideKey(guide) + "_" + scene

    /** The action of a guide: its actionType, else its type, else "route" when it has a path. */
    fun actionType(guide: ActivityGuideBean?): String =
        guide?.actionType?.takeIf { it.isNotBlank() }
            ?: guide?.type?.takeIf { it.isNotBlank() }
            ?: if (!guide?.routePath.isNullOrBlank()) "route" else if (!guide?.url.isNullOrBlank()) "url" else ""

    /** Remembers that the user closed this guide, so it is not offered again. */
    fun recordDismiss(context: Context, guide: ActivityGuideBean?) {
        prefs(context).edit().putBoolean(dismissedKey(guide), true).apply()
        guideShown = false
    }

    /** Reports a guide event (show, click, dismiss); a failed report is dropped. */
    fun trackEvent(scope: CoroutineScope, scene: String, guide: ActivityGuideBean?, eventType: String, extra: Map<String, Any?>?) {
        scope.launch {
            runCatching {
                ActivityApi.api.reportExposure(
                    ActivityGuideReportBody(
                        siteId = SiteConfig.currentSiteId(),
                        appBrand = "sampleapp",
                        packageName = "com.example.sampleapp",
                        channelId = SystemUtil.getChannelIdFromApp(),
                        appVersion = "3192",
                        deliveryId = guide?.deliveryId,
                        popupId = guide?.popupId,
                        guideId = guide?.guideId,
                        campaignId = guide?.campaignId,
                        scene = scene,
                        eventType = eventType,
                        trackingNo = guide?.trackingNo,
                        extra = extra,
                    )
                )
            }
        }
    }

    /** Opens the guide's target: its route path, else its web page; a lottery guide opens the activity centre's pools. */
    fun handleGuideAction(context: Context, scope: CoroutineScope, guide: ActivityGuideBean?) {
        guideShown = false
        val path = guide?.routePath?.takeIf { it.isNotBlank() }
            ?: guide?.actionValue?.takeIf { it.startsWith("/") }
            ?: "/activity/center".takeIf { guide?.scene == "lottery_draw" || guide?.routeKey == "lottery_draw" }
        val url = guide?.url?.takeIf { it.isNotBlank() }
            ?: guide?.actionValue?.takeIf { it.startsWith("http") }
        when {
            path != null -> Router.with(context).path(path).navigate()
            url != null -> Router.with(context).apply {
                path("/pay/browser")
                intent.putExtra("url", url)
                navigate()
            }
        }
    }

    /** The guide of [scene], with its task's action filled in from the activity centre; null when there is none. */
    suspend fun fetchGuide(scene: String): ActivityGuideBean? {
        val response = runCatching {
            ActivityApi.api.getExposureGuide(
                scene, SiteConfig.currentSiteId(), "android", "sampleapp", "com.example.sampleapp",
                SystemUtil.getChannelIdFromApp(), "3192",
            )
        }.getOrNull() ?: return null
        if (response.code != 200) return null
        val guide = response.data ?: return null
        if (guide.isOpen == false) return null
        return enrichGuideTaskAction(guide)
    }

    /** A guide that names a task but no action takes the task's action and route. */
    suspend fun enrichGuideTaskAction(guide: ActivityGuideBean): ActivityGuideBean {
        val taskId = guide.taskId ?: return guide
        if (!guide.actionType.isNullOrBlank() || !guide.routePath.isNullOrBlank()) return guide
        val center = runCatching {
            ActivityApi.api.getActivityCenter(
                SiteConfig.currentSiteId(), "android", "sampleapp", "com.example.sampleapp",
                SystemUtil.getChannelIdFromApp(), "3192",
            )
        }.getOrNull()?.data ?: return guide
        val task = center.tasks?.firstOrNull { it.taskId == taskId } ?: return guide
        val status = center.taskStatuses?.firstOrNull { it.taskId == taskId }
        return guide.copy(
            actionType = task.actionType,
            actionValue = guide.actionValue ?: task.actionValue,
            routeKey = guide.routeKey ?: task.routeKey,
            routePath = task.routePath,
            cycleKey = guide.cycleKey ?: status?.cycleKey,
        )
    }

    /** Shows the guide of [scene] after [delay] ms, as a popup. */
    fun showGuide(context: Context, scope: CoroutineScope, scene: String, showNewUserGuide: Boolean = false, delay: Long = 0L) {
        show(context, scope, scene, showNewUserGuide, delay, ActivityRouteType.POPUP_ACTIVITY)
    }

    /** Shows the guide of [scene] over [anchor]'s screen after [delay] ms. */
    fun showGuide(context: Context, scope: CoroutineScope, scene: String, anchor: View?, delay: Long) {
        showGuide(context, scope, scene, false, delay)
    }

    /** The same as [showGuide] over [anchor]. */
    fun showIfNeeded(context: Context, scope: CoroutineScope, scene: String, anchor: View?, delay: Long) =
        showGuide(context, scope, scene, anchor, delay)

    /** Shows the guide of [scene] after [autoDismissDelayMs] ms, presented as [fallbackType]. */
    fun show(
        activity: Context,
        scope: CoroutineScope,
        scene: String,
        showNewUserGuide: Boolean = false,
        autoDismissDelayMs: Long = 0L,
        fallbackType: ActivityRouteType = ActivityRouteType.POPUP_ACTIVITY,
    ) {
        scope.launch { showGuideIfNeeded(autoDismissDelayMs, activity, scene, fallbackType, scope) }
    }

    /** Shows a guide the caller already has (a menu entry) as a popup. */
    fun show(context: Context, scope: CoroutineScope, guide: ActivityGuideBean) {
        if (!canShow(context)) return
        val scene = guide.scene ?: "menu"
        trackEvent(scope, scene, guide, "show", null)
        ActivityGuidePopup(context, guide).apply {
            onDismissClick = {
                recordDismiss(context, guide)
                dismiss()
            }
            onPrimaryClick = {
                trackEvent(scope, scene, guide, "click", mapOf("actionType" to actionType(guide)))
                // A sign-in guide signs in inside the popup, as the scene guides do.
                if (actionType(guide) == "sign_in" || guide.routeKey == "sign_in") {
                    it.setPrimaryLoading(true)
                    scope.launch { handlePopupSignIn(it) }
                } else {
                    handleGuideAction(context, scope, guide)
                    it.dismiss()
                }
            }
        }.show()
    }

    private fun prefs(context: Context) =
        context.applicationContext.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
}

/** The name the comic player uses for [ActivityGuideManager]. */
typealias ActivityPopupHelper = ActivityGuideManager
