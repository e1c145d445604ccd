/*
 * Reserves and paints a divider under each row. getItemOffsets leaves room of the drawable's
 * intrinsic height, and onDraw paints the drawable in that room across the list's width inside its
 * padding. Both methods read enabled and divider, so a change to either applies from the next
 * layout and draw.
 */
package decoration

import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Draws [divider] below every row of a vertical list while [enabled]; each row is given room for it.
 */
class DividerDecoration : RecyclerView.ItemDecoration() {
    var enabled = false
    var divider: Drawable? = null

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val d = divider
        // A negative intrinsic height, as on a drawable with no size, counts as 0.
        if (enabled && d != null) outRect.set(0, 0, 0, d.intrinsicHeight.coerceAtLeast(0))
        else outRect.setEmpty()
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val d = divider ?: return
        if (!enabled) return
        val left = parent.paddingLeft
        val right = parent.width - parent.paddingRight
        val height = d.intrinsicHeight.coerceAtLeast(0)
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val params = child.layoutParams as RecyclerView.LayoutParams
            // Adding translationY makes the divider move with a row that is animating.
            val top = child.bottom + params.bottomMargin + Math.round(child.translationY)
            d.setBounds(left, top, right, top + height)
            d.draw(c)
        }
    }
}
