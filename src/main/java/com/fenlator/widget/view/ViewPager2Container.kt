/*
 * Wraps a ViewPager2 child and steers which of the pager and its parent gets each drag.
 * onFinishInflate finds the pager, then onInterceptTouchEvent calls
 * requestDisallowInterceptTouchEvent on the parent by gesture phase and drag direction, as
 * disallowParentIntercept allows. The container itself never claims a gesture and returns the
 * FrameLayout result.
 */
package com.fenlator.widget.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.viewpager2.widget.ViewPager2

class ViewPager2Container(context: Context, attributeSet: AttributeSet?) :
    FrameLayout(context, attributeSet, 0) {
    var viewPager: ViewPager2? = null
    private var lastTouchX = 0
    private var lastTouchY = 0
    /**
     * True by default: down and move events always keep the parent out, so the pager owns every
     * drag; when false, each move is judged by its direction.
     */
    private var disallowParentIntercept = true

    init {
        layoutParams = ViewGroup.LayoutParams(-1, -1)
    }

    /**
     * Takes the first direct ViewPager2 child; viewPager is set only here, so the container must
     * be inflated with one before it gets touches.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        val childCount = childCount
        for (i in 0 until childCount) {
            val childAt = getChildAt(i)
            if (childAt is ViewPager2) {
                this.viewPager = childAt
                break
            }
        }
        if (this.viewPager == null) {
            throw IllegalStateException("The root child of ViewPager2Container must contains a ViewPager2")
        }
    }

    // Keeps drags along the pager's orientation for the pager and hands drags across it to the parent.
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // With input disabled or at most one page, nothing is asked of the parent.
        if (!this.viewPager!!.isUserInputEnabled) {
            return super.onInterceptTouchEvent(ev)
        }
        if (this.viewPager?.adapter != null) {
            val adapter = this.viewPager?.adapter
            if (adapter!!.itemCount <= 1) {
                return super.onInterceptTouchEvent(ev)
            }
        }
        // Action codes: 0 is down, 2 is move, 1 is up and 3 is cancel.
        when (ev.action) {
            0 -> {
                this.lastTouchX = ev.x.toInt()
                this.lastTouchY = ev.y.toInt()
                if (this.disallowParentIntercept) {
                    parent.requestDisallowInterceptTouchEvent(true)
                }
            }
            2 -> {
                if (this.disallowParentIntercept) {
                    parent.requestDisallowInterceptTouchEvent(true)
                } else {
                    // Distances are measured from the down point, not from the last move, so the
                    // choice follows the whole drag so far.
                    val x = ev.x.toInt()
                    val y = ev.y.toInt()
                    val abs = Math.abs(x - this.lastTouchX)
                    val abs2 = Math.abs(y - this.lastTouchY)
                    // Orientation 1 is vertical. For example, a horizontal pager with down at
                    // (100,100) keeps a move to (130,110) but frees the parent at (105,140); equal
                    // distances change nothing.
                    if (this.viewPager!!.orientation == 1) {
                        if (this.viewPager?.adapter == null) {
                            return super.onInterceptTouchEvent(ev)
                        }
                        if (abs2 > abs) {
                            parent.requestDisallowInterceptTouchEvent(true)
                        } else if (abs > abs2) {
                            parent.requestDisallowInterceptTouchEvent(false)
                        }
                    } else {
                        if (this.viewPager?.adapter == null) {
                            return super.onInterceptTouchEvent(ev)
                        }
                        if (abs > abs2) {
                            parent.requestDisallowInterceptTouchEvent(true)
                        } else if (abs2 > abs) {
                            parent.requestDisallowInterceptTouchEvent(false)
                        }
                    }
                }
            }
            1, 3 -> {
                if (!this.disallowParentIntercept) {
                    parent.requestDisallowInterceptTouchEvent(false)
                }
            }
        }
        return super.onInterceptTouchEvent(ev)
    }

    fun setDisallowParentIntercept(disallow: Boolean) {
        this.disallowParentIntercept = disallow
    }

    override fun generateDefaultLayoutParams(): FrameLayout.LayoutParams {
        return FrameLayout.LayoutParams(-1, -1)
    }

    override fun generateLayoutParams(attributeSet: AttributeSet?): FrameLayout.LayoutParams {
        return FrameLayout.LayoutParams(context, attributeSet)
    }
}
