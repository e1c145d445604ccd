/*
 * Detects taps anywhere in the reader without taking events away from child views. A down event
 * stores its position and time, every event is dispatched as usual, and an up event that comes
 * within 500 ms and moves no more than twice the system touch slop on each axis calls onReaderTap
 * with the up coordinates.
 */
package com.fenlator.mvc.novel.player

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.FrameLayout
import kotlin.math.abs

class NovelReaderFrameLayout constructor(
    context: Context,
    attrs: AttributeSet?,
) : FrameLayout(context, attrs) {

    /**
     * Doubled so that small finger drift during a press still counts as a tap.
     */
    private val touchSlop: Int = ViewConfiguration.get(context).scaledTouchSlop * 2
    private var downTime = 0L
    private var downX = 0f
    private var downY = 0f
    var onReaderTap: ((Float, Float) -> Unit)? = null

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = ev.x
                downY = ev.y
                downTime = ev.eventTime
            }
        }
        // Children get the event first; the result is returned unchanged, so tap detection never
        // alters consumption.
        val consumed = super.dispatchTouchEvent(ev)
        // A short press that stays within the slop counts as a tap, even if a child consumed it.
        if (ev.actionMasked == MotionEvent.ACTION_UP &&
            ev.eventTime - downTime <= 500L &&
            abs(ev.x - downX) <= touchSlop &&
            abs(ev.y - downY) <= touchSlop
        ) {
            // For example, with a doubled slop of 32 px, a down at (100, 200) and an up 300 ms
            // later at (110, 205) fires this callback.
            onReaderTap?.invoke(ev.x, ev.y)
        }
        return consumed
    }
}
