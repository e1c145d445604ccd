/*
 * Waits, then decides whether a guide for the given scene may appear, and shows it as either
 * ActivityGuidePopup or RetireTipsPopup. The checks run in order: the process-wide guideShown flag
 * and canShow, then a non-null fetchGuide result, then two flags in the activity_guide_pref
 * preferences. One flag marks the guide dismissed and is keyed by guide; the other marks it shown
 * and is keyed by guide and scene. Each branch rechecks canShow, then marks the guide shown in
 * memory and in preferences and tracks a show event before building the dialog. Clicks go to
 * listener classes that receive the same scope, scene and a shared closing flag.
 */
package com.fenlator.mvc.activity

import android.content.Context
import com.fenlator.common.popup.RetireTipsPopup
import app.popup.core.PopupConfig
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal suspend fun showGuideIfNeeded(
    delayMs: Long,
    context: Context,
    scene: String,
    presentation: ActivityGuideManager.ActivityRouteType,
    scope: CoroutineScope,
) {
    // If the calling coroutine is cancelled during this wait, delay throws and no guide is shown.
    delay(delayMs)
    // These checks come before fetchGuide, so a guide already shown in this process skips the
    // fetch.
    if (ActivityGuideManager.guideShown || !ActivityGuideManager.canShow(context)) return
    val guide = ActivityGuideManager.fetchGuide(scene) ?: return
    // The dismissed flag takes only the guide, so it hides that guide in every scene; the shown
    // flag below also takes the scene.
    if (context.applicationContext.getSharedPreferences("activity_guide_pref", Context.MODE_PRIVATE)
            .getBoolean(ActivityGuideManager.dismissedKey(guide), false)
    ) return
    if (context.applicationContext.getSharedPreferences("activity_guide_pref", Context.MODE_PRIVATE)
            .getBoolean(ActivityGuideManager.shownKey(guide, scene), false)
    ) return
    // Checked again after fetchGuide: a call that overlapped this one may have shown its guide
    // meanwhile.
    if (ActivityGuideManager.guideShown) return

    when (presentation) {
        ActivityGuideManager.ActivityRouteType.POPUP_ACTIVITY -> {
            // Rechecked because the delay and the fetch have passed since the first canShow call.
            if (ActivityGuideManager.canShow(context)) {
                // Set synchronously before show so that overlapping calls reaching the recheck
                // above return early; apply() writes the preference asynchronously.
                ActivityGuideManager.guideShown = true
                context.applicationContext.getSharedPreferences("activity_guide_pref", Context.MODE_PRIVATE).edit()
                    .putBoolean(ActivityGuideManager.shownKey(guide, scene), true).apply()
                ActivityGuideManager.trackEvent(scope, scene, guide, "show", null)
                // Mutable box shared by the primary-click lambda, which sets it to true, and
                // GuideDialogClickListener; nothing in this file resets it.
                val closingByAction = Ref.BooleanRef()
                val dialog = ActivityGuidePopup(context, guide).apply {
                    onDismissClick = {
                        ActivityGuideManager.recordDismiss(context, guide)
                        dismiss()
                    }
                    onPrimaryClick = {
                        closingByAction.element = true
                        ActivityGuideManager.trackEvent(
                            scope,
                            scene,
                            guide,
                            "click",
                            mapOf("actionType" to ActivityGuideManager.actionType(guide)),
                        )
                        // Sign-in guides are handled inside the popup; other actions close it.
                        if (ActivityGuideManager.actionType(guide) == "sign_in" || guide.routeKey == "sign_in") {
                            // Loading stays on until handlePopupSignIn either replaces the button
                            // on a response or clears loading on failure.
                            it.setPrimaryLoading(true)
                            // Runs in the caller's scope while the popup stays open; if that scope
                            // is cancelled, the sign-in result never reaches the popup.
                            scope.launch {
                                handlePopupSignIn(it)
                            }
                        } else {
                            ActivityGuideManager.handleGuideAction(context, scope, guide)
                            it.dismiss()
                        }
                    }
                    setOnPopupClickListener(
                        GuideDialogClickListener(context, guide, scene, closingByAction, scope),
                    )
                    // Same PopupConfig settings as the retire-tips popup except adjustForKeyboard.
                    popupInfo = PopupConfig().apply {
                        autoDismiss = true
                        dismissOnOutsideTouch = true
                        anchorView = null
                        animator = null
                        hasShadow = true
                        fullScreenImmersive = true
                        enableDrag = true
                        hasBlur = false
                        attachToDecor = true
                        keepOpen = true
                        destroyOnDismiss = false
                        focusable = true
                        adjustForKeyboard = true
                    }
                }
                dialog.show()
            }
        }

        ActivityGuideManager.ActivityRouteType.RETIRE_TIPS_POPUP -> {
            if (ActivityGuideManager.canShow(context)) {
                ActivityGuideManager.guideShown = true
                context.applicationContext.getSharedPreferences("activity_guide_pref", Context.MODE_PRIVATE).edit()
                    .putBoolean(ActivityGuideManager.shownKey(guide, scene), true).apply()
                ActivityGuideManager.trackEvent(scope, scene, guide, "show", null)
                // Passed to GuideDialogActionListener, but nothing in this file sets it in this
                // branch.
                val closingByAction = Ref.BooleanRef()
                // No onPrimaryClick or onDismissClick is assigned here; this popup's clicks are
                // wired only through GuideDialogActionListener.
                val dialog = RetireTipsPopup(context, guide).apply {
                    setOnPopupClickListener(
                        GuideDialogActionListener(context, guide, scene, closingByAction, scope),
                    )
                    popupInfo = PopupConfig().apply {
                        autoDismiss = true
                        dismissOnOutsideTouch = true
                        anchorView = null
                        animator = null
                        hasShadow = true
                        fullScreenImmersive = true
                        enableDrag = true
                        hasBlur = false
                        attachToDecor = true
                        keepOpen = true
                        destroyOnDismiss = false
                        focusable = true
                        adjustForKeyboard = false
                    }
                }
                dialog.show()
            }
        }
    }
}
