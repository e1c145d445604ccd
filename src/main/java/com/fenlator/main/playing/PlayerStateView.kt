package com.fenlator.main.playing

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** The playing screen's state view: it is active while it is shown on screen. */
class PlayerStateView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    fun isActive(): Boolean = isShown
}
