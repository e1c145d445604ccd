/*
 * Spaces items in a RecyclerView grid of spanCount columns. Each column's horizontal spacing is
 * split between its left and right sides, and every row except the first gets spacing above it.
 */
package com.fenlator.main.goods.fragment

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * 网格间距装饰类
 * @param spanCount 列数
 * @param spacing 间距（像素）
 */
class GridSpacingItemDecoration(
    private val spanCount: Int,
    private val spacing: Int
) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val position = parent.getChildAdapterPosition(view)
        val column = position % spanCount

        // Example: spanCount 3 and spacing 30 give column 0 left 30 and right 10, column 1 left 20
        // and right 20, and column 2 left 10 and right 30. Every gap is then 30, and integer
        // division truncates when spacing does not divide evenly.
        outRect.left = spacing - column * spacing / spanCount
        outRect.right = (column + 1) * spacing / spanCount

        if (position < spanCount) {
            outRect.top = 0
        } else {
            outRect.top = spacing
        }
        outRect.bottom = 0
    }
}
