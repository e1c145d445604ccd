package com.fenlator.ui.popup

import android.annotation.SuppressLint
import android.content.Context
import com.lxj.xpopup.core.BottomPopupView

/** The player's subtitle speed popup: a bottom sheet over the speeds in [SpeedOption]. */
@SuppressLint("ViewConstructor")
class WaquV2SubtitleSpeedPopup(context: Context) : BottomPopupView(context) {

    /** The playback speeds offered, in the order of the player's speed menu. */
    enum class SpeedOption(val speed: Float) {
        NORMAL(1.0f),
        FAST_1_25(1.25f),
        FAST_1_5(1.5f),
        FAST_1_75(1.75f),
        DOUBLE(2.0f),
    }
}
