package refreshapi

import refreshconstant.PullSpinnerStyle

/** A header shown while the content is pulled down and while a refresh runs. */
interface PullRefreshHeader {
    fun getSpinnerStyle(): PullSpinnerStyle

    /** The pull moved: [percent] is offset / height (above 1 once pulled past the header's height). */
    fun onMoving(isDragging: Boolean, percent: Float, offset: Int, height: Int, maxDragHeight: Int)

    /** The refresh started; the header stays open at [height]. */
    fun onRefreshing(refreshLayout: PullRefreshLayout, height: Int, maxDragHeight: Int)

    /** The refresh ended; returns how many milliseconds the header stays before it closes. */
    fun onFinish(refreshLayout: PullRefreshLayout, success: Boolean): Int
}
