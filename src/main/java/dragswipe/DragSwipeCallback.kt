/*
 * Edits the adapter that dragHelper holds in place. onMove swaps two entries of its items and
 * reports the move, and onSwiped removes the swiped entry and reports the removal. dragFlags and
 * swipeFlags start at 0, so no drag or swipe is allowed until they are set.
 */
package dragswipe

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import adapter.DragHelperHolder
import java.util.Collections

/**
 * Drag to reorder and swipe to remove the rows of a [DragHelperHolder]'s adapter: a row moves past
 * its neighbour at [dragThreshold] of its size and is removed once swiped [swipeThreshold] of it.
 */
class DragSwipeCallback : ItemTouchHelper.Callback() {
    var dragThreshold = 0.1f
    var swipeThreshold = 0.7f
    var dragFlags = 0
    var swipeFlags = 0
    var dragHelper: DragHelperHolder? = null

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int =
        makeMovementFlags(dragFlags, swipeFlags)

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        // With no helper, or when either position is not valid for it, the move is refused and the
        // list stays as it was.
        val helper = dragHelper ?: return false
        val from = viewHolder.bindingAdapterPosition
        val to = target.bindingAdapterPosition
        if (!helper.isValidPosition(from) || !helper.isValidPosition(to)) return false
        Collections.swap(helper.adapter.items, from, to)
        helper.adapter.notifyItemMoved(from, to)
        return true
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        val helper = dragHelper ?: return
        val position = viewHolder.bindingAdapterPosition
        if (helper.isValidPosition(position)) {
            // The entry is removed before notifyItemRemoved, so the adapter's data and the view
            // stay in step. An invalid position leaves the list unchanged.
            helper.adapter.items.removeAt(position)
            helper.adapter.notifyItemRemoved(position)
        }
    }

    override fun getMoveThreshold(viewHolder: RecyclerView.ViewHolder): Float = dragThreshold

    override fun getSwipeThreshold(viewHolder: RecyclerView.ViewHolder): Float = swipeThreshold
}
