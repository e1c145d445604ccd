/*
 * Detects single taps on the reader list in vertical-scroll mode and toggles the player controls.
 * Down events store position and time on the fragment, and up events are measured against them.
 */
package com.fenlator.mvc.novel.player

import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

class TapGestureDetector(
    private val owner: NovelPlayerFragment
) : RecyclerView.SimpleOnItemTouchListener() {
    override fun onInterceptTouchEvent(rv: RecyclerView, event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                owner.touchDownX = event.x
                owner.touchDownY = event.y
                owner.lastTapTime = event.eventTime
            }
            MotionEvent.ACTION_UP -> {
                if (owner.viewModel.state.value.settings.pageMode != ReadMode.VERTICAL_SCROLL) return false
                val duration = event.eventTime - owner.lastTapTime
                val xDiff = Math.abs(event.x - owner.touchDownX)
                val yDiff = Math.abs(event.y - owner.touchDownY)
                // A tap lasts at most 500 ms and moves at most touchSlop on each axis.
                if (duration <= 500L && xDiff <= owner.touchSlop && yDiff <= owner.touchSlop) {
                    // An up event with an already handled time is skipped, so one tap toggles only
                    // once.
                    if (event.eventTime != owner.lastHandledTime) {
                        owner.lastHandledTime = event.eventTime
                        owner.toggleControls()
                    }
                }
            }
        }
        // The listener never intercepts, so the list still scrolls normally.
        return false
    }
}
