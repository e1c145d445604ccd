package app.network.auth

import android.content.Context
import android.content.res.Resources
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * A gap of [space] dp between the items of a list laid out in [orientation] (0 horizontal, 1
 * vertical); with [includeHorizontalEdge] the list's first and last items get the gap on their
 * outer side too.
 */
class SpacingItemDecoration(
    context: Context?,
    private val orientation: Int,
    space: Int,
    private val includeHorizontalEdge: Boolean,
) : RecyclerView.ItemDecoration() {
    // A fragment's context is null once it is detached; the system density is used then.
    private val spacePx = (space * (context?.resources ?: Resources.getSystem()).displayMetrics.density + 0.5f).toInt()

    /** The same gap, with the screen's density. */
    constructor(orientation: Int, space: Int, includeHorizontalEdge: Boolean) :
        this(null, orientation, space, includeHorizontalEdge)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val last = (parent.adapter?.itemCount ?: 0) - 1
        val before = if (position > 0 || includeHorizontalEdge) spacePx else 0
        val after = if (position == last && includeHorizontalEdge) spacePx else 0
        if (orientation == RecyclerView.HORIZONTAL) {
            outRect.left = before
            outRect.right = after
        } else {
            outRect.top = before
            outRect.bottom = after
        }
    }
}
