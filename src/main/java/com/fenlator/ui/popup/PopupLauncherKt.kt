package com.fenlator.ui.popup

import android.content.Context
import android.util.Log
import android.view.View
import com.fenlator.common.popup.CollectTipsPopup
import com.fenlator.common.popup.FavoritesPopup
import com.fenlator.main.account.PopupClickDispatcher

/**
 * Shows a CollectTipsPopup attached to anchor and shifted by offsetY; onConfirm is routed through
 * PopupClickDispatcher.
 */
fun showCollectTips(
    context: Context,
    anchor: View,
    offsetY: Int,
    onConfirm: () -> Unit
): CollectTipsPopup {
    return CollectTipsPopup(context).apply {
        setTimerClose(3)
        setOnPopupClickListener(PopupClickDispatcher(onConfirm))
        // getResourceEntryName throws for a view without a resource id; runCatching logs "no_id"
        // instead.
        val anchorId = runCatching { anchor.resources.getResourceEntryName(anchor.id) }.getOrDefault("no_id")
        Log.i("WaquV2CollectTips", "show offsetY=$offsetY anchor=$anchorId")
        c_4 = i7.d_2().apply {
            a = true
            b = true
            d = anchor
            e = j7.c_2.TranslateFromTop
            j = offsetY
            l = true
            m = true
            n = true
            p = false
            c = false
            h = true
            i = true
            k = true
            o = false
        }
        r()
    }
}

/**
 * Builds a FavoritesPopup for mode and coinValue with no anchor view.
 */
fun showFavoritesPopup(
    context: Context,
    mode: Int,
    coinValue: Long
) {
    FavoritesPopup(context, mode, coinValue).apply {
        c_4 = i7.d_2().apply {
            a = true
            b = false
            c = true
            d = null
            e = null
            h = false
            i = true
            k = true
            l = false
            m = true
            n = true
            o = true
            p = false
        }
        r()
    }
}
