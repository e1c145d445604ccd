/*
 * Full-width, wrap-content tip popup for subtitle spacing that closes itself: onCreate schedules
 * the auto-dismiss runnable on this view and onDismiss removes it.
 */
package com.fenlator.ui.popup

import android.annotation.SuppressLint
import android.content.Context
import android.widget.TextView
import com.fenlator.R
import com.lxj.xpopup.core.PositionPopupView

@SuppressLint("ViewConstructor")
class WaquV2SubtitleSpaceTipPopup : PositionPopupView {

    constructor(context: Context) : super(context)

    override fun getImplLayoutId(): Int = R.layout.popup_dsp_subtitle_space_tip

    override fun getPopupHeight(): Int = LayoutParams.WRAP_CONTENT

    override fun getPopupWidth(): Int = LayoutParams.MATCH_PARENT

    /** Closes the tip 1.5 s after it was shown. */
    private val autoDismiss = Runnable { dismiss() }

    override fun onCreate() {
        val txtTip = findViewById<TextView>(R.id.txt_tip)
        txtTip.text = null
        postDelayed(autoDismiss, 1500L)
    }

    override fun onDismiss() {
        // Removing the pending runnable matters when the tip is closed before 1500 ms pass;
        // otherwise dismiss() would run again on a closed popup.
        removeCallbacks(autoDismiss)
    }

}
