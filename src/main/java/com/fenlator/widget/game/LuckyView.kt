package com.fenlator.widget.game

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * The raffle board of the payment raffle popup (RafflePopup, layout pop_center_turnmcard). The
 * popup hands it the listener told when the draw animation ends.
 */
class LuckyView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    /** Told when the draw animation ends; the popup's CallbackHub. */
    interface OnLuckyListener

    private var animationEndListener: OnLuckyListener? = null

    fun setLuckAnimationEndListener(listener: OnLuckyListener?) {
        animationEndListener = listener
    }

    /** Told when a draw starts; the popup's AppendHelper. */
    interface OnLuckStartListener

    private var luckStartListener: OnLuckStartListener? = null

    fun setOnLuckStartListener(listener: OnLuckStartListener?) {
        luckStartListener = listener
    }
}
