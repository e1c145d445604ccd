/*
 * Vertical LinearLayoutManager built without a Context that halves each drag scroll and drives
 * smoothScrollToPosition through WaquV2ComicLayoutManagerScroller.
 */
package com.fenlator.mvc.comic.player

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

internal class WaquV2ComicLayoutManager protected constructor() : LinearLayoutManager(null) {
    // Scrolls at half speed; reports the full delta when the halved delta was fully consumed.
    override fun scrollVerticallyBy(dy: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State): Int {
        // toInt truncates toward zero: dy 15 scrolls 7, dy -15 scrolls -7, dy 1 scrolls nothing.
        val realDy = (dy * 0.5).toInt()
        val consumed = super.scrollVerticallyBy(realDy, recycler, state)
        // A partial consume returns the smaller amount: dy 40, realDy 20, consumed 12 returns 12.
        return if (consumed == realDy) dy else consumed
    }

    override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State, position: Int) {
        val context = recyclerView.context
        val linearSmoothScroller = WaquV2ComicLayoutManagerScroller(context)
        linearSmoothScroller.targetPosition = position
        startSmoothScroll(linearSmoothScroller)
    }
}
