/*
 * Routes guide popup clicks to ActivityGuideManager. Action 1 reports a click with the guide's
 * action type and then runs that action. Actions 2 and 3 record and report a dismiss. Action -1
 * records a dismiss only if the shared dismissed flag is still false, and it always clears
 * guideShown. The BooleanRef is shared with the caller, so when a button has already been handled,
 * a later -1 does not record a second dismiss.
 */
package com.fenlator.mvc.activity

import android.content.Context
import android.view.View
import com.lxj.xpopup.core.BasePopupView
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import app.popup.core.OnPopupClickListener

internal class GuideDialogActionListener(
    private val context: Context, private val guide: ActivityGuideBean?, private val scene: String,
    private val dismissed: Ref.BooleanRef, private val scope: CoroutineScope
) : OnPopupClickListener {

    override fun onPopupClick(popupView: BasePopupView, action: Int, view: View?, data: Any?) {
        when (action) {
            -1 -> {
                if (!dismissed.element) {
                    ActivityGuideManager.recordDismiss(context, guide)
                    ActivityGuideManager.trackEvent(scope, scene, guide, "dismiss", null)
                }
                ActivityGuideManager.guideShown = false
            }

            1 -> {
                // This is set before the action runs, so a following -1 neither records nor
                // reports a dismiss for a guide the user acted on.
                dismissed.element = true
                val actionType = ActivityGuideManager.actionType(guide)
                ActivityGuideManager.trackEvent(scope, scene, guide, "click", mapOf(Pair("actionType", actionType)))
                ActivityGuideManager.handleGuideAction(context, scope, guide)
            }

            // These two actions close the guide as a dismiss. They set the flag first, so a later
            // -1 does not report it again.
            2, 3 -> {
                dismissed.element = true
                ActivityGuideManager.recordDismiss(context, guide)
                ActivityGuideManager.trackEvent(scope, scene, guide, "dismiss", null)
            }
        }
    }
}
