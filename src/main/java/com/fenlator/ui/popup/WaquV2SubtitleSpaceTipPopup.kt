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

    /**
     * Height wraps the tip text while width fills the parent, so the tip stretches across the
     * whole positioned area.
     */
    override fun getPopupHeight(): Int = LayoutParams.WRAP_CONTENT

    override fun getPopupWidth(): Int = LayoutParams.MATCH_PARENT

    override fun m() {
        val txtTip = findViewById<TextView>(R.id.txt_tip)
        txtTip.text = null
        postDelayed(null, 1500L)
    }

    override fun n() {
        removeCallbacks(null)
        TODO()
    }

}
