/*
 * Handles only popup action -1 and ignores every other action. It applies the same dismiss
 * bookkeeping as the -1 branch of GuideDialogActionListener. This class only reads the dismissed
 * flag, so whether a dismiss gets recorded depends on other code that holds the same BooleanRef.
 */
package com.fenlator.mvc.activity

import android.content.Context
import android.view.View
import com.lxj.xpopup.core.BasePopupView
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import app.popup.core.OnPopupClickListener

internal class GuideDialogClickListener(
    private val context: Context, private val guide: ActivityGuideBean?, private val scene: String,
    private val dismissed: Ref.BooleanRef, private val scope: CoroutineScope
) : OnPopupClickListener {

    override fun onPopupClick(popupView: BasePopupView, action: Int, view: View?, data: Any?) {
        // On -1, dismiss is recorded and reported only if dismissed is still false. guideShown is
        // cleared either way.
        if (action == -1) {
            if (!dismissed.element) {
                ActivityGuideManager.recordDismiss(context, guide)
                ActivityGuideManager.trackEvent(scope, scene, guide, "dismiss", null)
            }
            ActivityGuideManager.guideShown = false
        }
    }
}
