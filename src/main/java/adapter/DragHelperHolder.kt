/*
 * Wires drag and swipe for a BaseItemAdapter: the init block builds a DragSwipeCallback that
 * points back to this holder, then wraps it in the ItemTouchHelper exposed as touchHelper.
 */
package adapter

import androidx.recyclerview.widget.ItemTouchHelper
import dragswipe.DragSwipeCallback
import adapter.BaseItemAdapter

class DragHelperHolder(baseQuickAdapter: BaseItemAdapter<*, *>) {

    @JvmField
    val adapter: BaseItemAdapter<*, *> = baseQuickAdapter

    @JvmField
    val touchHelper: ItemTouchHelper

    init {
        val config = DragSwipeCallback()
        config.dragThreshold = 0.1f
        config.swipeThreshold = 0.7f
        // 拖动方向：上下左右；滑动方向：END
        config.dragFlags = 15
        config.swipeFlags = 32
        config.dragHelper = this@DragHelperHolder
        touchHelper = ItemTouchHelper(config)
    }

    /**
     * Valid positions run from 0 to items.size - 1, so an empty list accepts none.
     */
    fun isValidPosition(position: Int): Boolean {
        return position >= 0 && position < adapter.items.size
    }
}
