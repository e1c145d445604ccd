/*
 * Two helpers that build and show popups, each with its own fixed PopupConfig. showCollectTips
 * anchors a tips popup to a view with a vertical offset, closes it on a timer, routes its clicks
 * to onConfirm and returns the popup. showFavoritesPopup shows an unanchored favorites popup and
 * returns nothing.
 */
package com.fenlator.ui.popup

import android.content.Context
import android.util.Log
import android.view.View
import com.fenlator.common.popup.CollectTipsPopup
import com.fenlator.common.popup.FavoritesPopup
import com.fenlator.main.account.PopupClickDispatcher
import app.popup.core.PopupConfig
import enums.PopupAnimationType

fun showCollectTips(
    context: Context,
    anchor: View,
    offsetY: Int,
    onConfirm: () -> Unit
): CollectTipsPopup {
    return CollectTipsPopup(context).apply {
        setTimerClose(3)
        setOnPopupClickListener(PopupClickDispatcher(onConfirm))
        // A view without a resource id makes getResourceEntryName throw, so runCatching logs
        // "no_id" instead.
        val anchorId = runCatching { anchor.resources.getResourceEntryName(anchor.id) }.getOrDefault("no_id")
        Log.i("WaquV2CollectTips", "show offsetY=$offsetY anchor=$anchorId")
        popupInfo = PopupConfig().apply {
            autoDismiss = true
            adjustForKeyboard = true
            anchorView = anchor
            animator = PopupAnimationType.TranslateFromTop
            this.offsetY = offsetY
            hasBlur = true
            attachToDecor = true
            keepOpen = true
            destroyOnDismiss = false
            dismissOnOutsideTouch = false
            hasShadow = true
            fullScreenImmersive = true
            enableDrag = true
            focusable = false
        }
        show()
    }
}

fun showFavoritesPopup(
    context: Context,
    mode: Int,
    coinValue: Long
) {
    FavoritesPopup(context, mode, coinValue).apply {
        // Unlike the collect-tips config, this one has no anchor, animator, shadow or blur, takes
        // focus and closes on an outside touch.
        popupInfo = PopupConfig().apply {
            autoDismiss = true
            adjustForKeyboard = false
            dismissOnOutsideTouch = true
            anchorView = null
            animator = null
            hasShadow = false
            fullScreenImmersive = true
            enableDrag = true
            hasBlur = false
            attachToDecor = true
            keepOpen = true
            focusable = true
            destroyOnDismiss = false
        }
        show()
    }
}
